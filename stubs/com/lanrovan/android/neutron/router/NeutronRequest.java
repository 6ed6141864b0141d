// Stand-in for the maker's Neutron router (com.lanrovan.android.neutron, not served): one call of
// a route "nt://<module>/<action>" with JSON params.
package com.lanrovan.android.neutron.router;

import android.app.Activity;

public class NeutronRequest {

    private final String uri;
    private String params;
    private Activity activity;
    private NeutronCallback callback;

    NeutronRequest(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public NeutronCallback getCallback() {
        return callback;
    }

    public void setCallback(NeutronCallback callback) {
        this.callback = callback;
    }
}
