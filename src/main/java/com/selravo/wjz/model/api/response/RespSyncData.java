package com.selravo.wjz.model.api.response;

import java.io.Serializable;

/**
 * The result of a sync with the server, handed to the pages when a sync is done. It carries no
 * fields the pages read.
 */
public class RespSyncData implements Serializable {

    private static final long serialVersionUID = 1L;
}
