// Stand-in for Baidu's location SDK class BDLocation (not served): one position fix, filled from
// Android's own android.location.Location by the app's LocationHelper. Without a fix both values
// are Double.MIN_VALUE, as the callers expect.
package com.baidu.location;

public class BDLocation {

    private double latitude = Double.MIN_VALUE;
    private double longitude = Double.MIN_VALUE;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
