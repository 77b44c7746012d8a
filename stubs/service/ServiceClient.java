// Stand-in for a Play services client (not served): a BaseClient that is an Api client.
package service;

import com.google.android.gms.common.api.a_2;

import client.BaseClient;

public class ServiceClient extends BaseClient implements a_2.e {
}
