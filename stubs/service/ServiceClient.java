// Stand-in for a Play services client (not served): a BaseClient that is an Api client.
package service;

import com.google.android.gms.common.api.Api;

import client.BaseClient;

public class ServiceClient extends BaseClient implements Api.Client {
}
