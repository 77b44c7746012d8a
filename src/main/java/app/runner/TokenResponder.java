/*
 * Holds a single delegate whose type depends on the constructor, and each method casts it to the
 * type it needs. readRegistrationId turns a response bundle into an id string or an IOException.
 * logEvent routes a message to a log channel chosen by level and flags. sendRequest writes a
 * request into a one-way binder call, and isLoggable checks the logger's tag at debug level.
 */
package app.runner;

import analytics.AnalyticsLogger;
import analytics.AnalyticsRuntime;
import analytics.LogChannel;
import analytics.RuntimeHolder;

import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import async.AsyncResult;
import async.CompletionSource;
import async.ResultMapper;

import binder.BaseProxy;

import client.BaseClient;
import client.ParcelableRequest;

import registration.RegistrationClient;

import remote.RemoteRequest;

import service.ServiceClient;
import service.ServiceProxy;

import java.io.IOException;
import java.util.List;

public final class TokenResponder implements RemoteRequest, ResultMapper {
    /**
     * Whatever the constructor stored; calling a method whose cast does not match it throws
     * ClassCastException.
     */
    public final Object delegate;

    public TokenResponder(AnalyticsRuntime runtime) {
        this.delegate = runtime;
    }

    @Override
    public final Object readRegistrationId(AsyncResult result) throws IOException {
        ((RegistrationClient) this.delegate).getClass();
        // A null bundle means there was no response, and it is reported as SERVICE_NOT_AVAILABLE.
        BaseBundle bundle = (Bundle) result.getResult();
        if (bundle == null) {
            throw new IOException("SERVICE_NOT_AVAILABLE");
        }
        // registration_id is returned first, and failing that the unregistered value; only when
        // both are missing is error examined, with RST mapped to INSTANCE_ID_RESET, any other
        // error used as the message, and no error logged as an unexpected response.
        String string = bundle.getString("registration_id");
        if (string == null) {
            string = bundle.getString("unregistered");
            if (string == null) {
                String error = bundle.getString("error");
                if ("RST".equals(error)) {
                    throw new IOException("INSTANCE_ID_RESET");
                } else if (error != null) {
                    throw new IOException(error);
                } else {
                    String valueOf = String.valueOf(bundle);
                    StringBuilder sb = new StringBuilder(valueOf.length() + 21);
                    sb.append("Unexpected response: ");
                    sb.append(valueOf);
                    Log.w("FirebaseInstanceId", sb.toString(), new Throwable());
                    throw new IOException("SERVICE_NOT_AVAILABLE");
                }
            }
        }
        return string;
    }

    public final void logEvent(int level, String message, List args, boolean remote, boolean plain) {
        // Levels map through index: 1 is debug, 2 error, 4 verbose, 5 warning, and 3 or any other
        // value info; for 2 and 5, remote wins, then plain false picks the local channel. Example:
        // level 5 with remote false and plain true gives warningLog.
        final int index = level - 1;
        final Object holder = this.delegate;
        AnalyticsLogger logger = ((AnalyticsRuntime) ((RuntimeHolder) holder).runtime).logger;
        AnalyticsRuntime.checkInitialized(logger);
        LogChannel channel;
        switch (index) {
            case 0:
                channel = logger.debugLog;
                break;
            case 1:
                if (remote) {
                    channel = logger.remoteErrorLog;
                } else if (!plain) {
                    channel = logger.localErrorLog;
                } else {
                    channel = logger.errorLog;
                }
                break;
            case 3:
                channel = logger.verboseLog;
                break;
            case 4:
                if (remote) {
                    channel = logger.remoteWarningLog;
                } else if (!plain) {
                    channel = logger.localWarningLog;
                } else {
                    channel = logger.warningLog;
                }
                break;
            default:
                channel = logger.infoLog;
                break;
        }
        // One to three arguments use the matching overload; zero or more than three log the
        // message alone.
        int size = args.size();
        if (size == 1) {
            channel.logArg(args.get(0), message);
        } else if (size == 2) {
            channel.logArgs(args.get(0), args.get(1), message);
        } else if (size != 3) {
            channel.log(message);
        } else {
            channel.logFormat(message, args.get(0), args.get(1), args.get(2));
        }
    }

    @Override
    public final void sendRequest(com.google.android.gms.common.api.Api.Client apiClient, Object obj) {
        try {
            BaseClient client = (ServiceClient) apiClient;
            CompletionSource completion = (CompletionSource) obj;
            BaseProxy proxy = (ServiceProxy) client.getService();
            ParcelableRequest request = (ParcelableRequest) this.delegate;
            // The parcel holds the interface token, then a presence flag of 0 or 1, then the
            // request's fields when it is present.
            Parcel obtain = Parcel.obtain();
            obtain.writeInterfaceToken(proxy.descriptor);
            if (request == null) {
                obtain.writeInt(0);
            } else {
                obtain.writeInt(1);
                request.writeToParcel(obtain, 0);
            }
            try {
                // Flag 1 is IBinder.FLAG_ONEWAY, so there is no reply parcel and the completion is
                // set as soon as transact returns; recycle in finally frees the parcel even if
                // transact throws.
                proxy.remote.transact(1, obtain, null, 1);
            } finally {
                obtain.recycle();
            }
            completion.setResult(null);
        } catch (Throwable th) {
            // Any throwable, checked ones included, escapes unchanged and the completion is left
            // unset.
            throw sneakyThrow(th);
        }
    }

    public final boolean isLoggable() {
        AnalyticsRuntime runtime = (AnalyticsRuntime) this.delegate;
        // A non-empty override tag makes this return false; otherwise the logger's tag is tested
        // at level 3, Log.DEBUG.
        if (TextUtils.isEmpty(runtime.overrideTag)) {
            AnalyticsLogger logger = runtime.logger;
            AnalyticsRuntime.checkInitialized(logger);
            return Log.isLoggable(logger.getLogTag(), 3);
        }
        return false;
    }

    public TokenResponder(Object delegate) {
        this.delegate = delegate;
    }

    public TokenResponder(ViewGroup viewGroup) {
        // Stores the view group's overlay, not the view group.
        this.delegate = viewGroup.getOverlay();
    }

    // Rethrows checked exceptions (such as from transact) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
