// Stand-in for the maker's tracking SDK (com.lanrovan.android.point, not served): gives each page
// load a fresh trace id (a random UUID) for the X-Trace-Id header.
package com.lanrovan.android.point;

import java.util.UUID;

public class PointTracker {

    private static final PointTracker INSTANCE = new PointTracker();

    public static PointTracker getInstance() {
        return INSTANCE;
    }

    public String getTraceId() {
        return UUID.randomUUID().toString();
    }
}
