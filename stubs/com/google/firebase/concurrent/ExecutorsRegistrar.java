// Stand-in for firebase-common's ExecutorsRegistrar (not served): its lazily made scheduled executor.
package com.google.firebase.concurrent;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class ExecutorsRegistrar {
    public static final Supplier<ScheduledExecutorService> SCHEDULED_EXECUTOR =
            Suppliers.memoize(() -> Executors.newSingleThreadScheduledExecutor());
}
