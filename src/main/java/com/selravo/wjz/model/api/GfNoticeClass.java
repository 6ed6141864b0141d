package com.selravo.wjz.model.api;

import java.io.Serializable;

/**
 * The notice the server pops up once per start (ad_pop_once_one_start of the boot picture reply),
 * the payload of bus event 58. A newer id than the one kept means a new notice.
 */
public class GfNoticeClass implements Serializable {

    private static final long serialVersionUID = 1L;

    private long id;

    public long getId() {
        return id;
    }
}
