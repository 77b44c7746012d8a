// Stand-in for a Play services service proxy (not served).
package service;

import binder.BaseProxy;

public class ServiceProxy extends BaseProxy {
}
