// Stand-in for the maker's Neutron router (com.lanrovan.android.neutron, not served).
package com.lanrovan.android.neutron.router;

public class RequestFactory {

    private static final RequestFactory INSTANCE = new RequestFactory();

    public static RequestFactory getInstance() {
        return INSTANCE;
    }

    public NeutronRequest create(String uri) {
        return new NeutronRequest(uri);
    }
}
