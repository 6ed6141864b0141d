package com.selravo.wjz.common.task;

import java.io.Serializable;
import java.util.List;

/**
 * A request to refresh bills, run by TaskService: type 1 reloads the lists, type 2 backs the given
 * sheets up to the server.
 */
public class BillRefreshEvent implements Serializable {

    private final int type;
    private final List<Long> sheetIds;

    public BillRefreshEvent(int type) {
        this(type, null);
    }

    public BillRefreshEvent(int type, List<Long> sheetIds) {
        this.type = type;
        this.sheetIds = sheetIds;
    }

    public int getType() {
        return type;
    }

    public List<Long> getSheetIds() {
        return sheetIds;
    }
}
