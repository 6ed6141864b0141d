// Stand-in for the maker's Neutron router (com.lanrovan.android.neutron, not served): the answer
// of a route.
package com.lanrovan.android.neutron.router;

public interface NeutronCallback {
    void onDone(Object result);

    void onError(Error error);
}
