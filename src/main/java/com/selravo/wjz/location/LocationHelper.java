/*
 * Reads the device's last known position from Android's location service, keeps its latitude and
 * longitude in one shared BDLocation and looks up its city and country with Geocoder.
 * LocationObserverRegistry.register calls locate, which always ends by telling every registered
 * observer, with this singleton as the source.
 */
package com.selravo.wjz.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.content.ContextCompat;

import com.baidu.location.BDLocation;
import com.selravo.wjz.activity.MyApplication;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * The device's last known location, with its city and country, from Android's location service.
 */
public class LocationHelper {

    private static final LocationHelper INSTANCE = new LocationHelper();

    /**
     * Every getLocation call returns this same object, overwritten in place; only latitude and
     * longitude are set on it.
     */
    private final BDLocation location = new BDLocation();
    private String city = "";
    private String country = "";

    public static LocationHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Reads the last known location (when the app may) and tells the registered observers.
     */
    void locate() {
        Context context = MyApplication.getAppContext();
        // Without coarse location permission no provider is read, yet observers are still notified
        // with the previous values.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // Only enabled providers are listed; the first one holding a cached fix wins and the
            // rest are skipped.
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null) {
                    location.setLatitude(last.getLatitude());
                    location.setLongitude(last.getLongitude());
                    resolvePlace(context, last);
                    break;
                }
            }
        }
        LocationObserverRegistry.notifyObservers(this);
    }

    private void resolvePlace(Context context, Location last) {
        try {
            // Synchronous lookup of at most one address; when it finds none, city and country keep
            // their earlier values.
            List<Address> places = new Geocoder(context, Locale.CHINA).getFromLocation(last.getLatitude(), last.getLongitude(), 1);
            if (places != null && !places.isEmpty()) {
                city = places.get(0).getLocality() == null ? "" : places.get(0).getLocality();
                country = places.get(0).getCountryName() == null ? "" : places.get(0).getCountryName();
            }
        } catch (IOException e) {
            city = "";
            country = "";
        }
    }

    public BDLocation getLocation() {
        return location;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }
}
