// Stand-in for the maker's share SDK (com.lanrovan365.share, not served): the answer of the
// unified share route: status "success" or "cancel", and the channel shared to.
package com.lanrovan365.share.model;

public class NeutronShareResult {

    private final String status;
    private final int channel;

    public NeutronShareResult(String status, int channel) {
        this.status = status;
        this.channel = channel;
    }

    public String getStatus() {
        return status;
    }

    public int getChannel() {
        return channel;
    }
}
