package com.fenralia.app.reslib.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.fenralia.app.reslib.enums.Address;

import java.util.List;
import java.util.Locale;

/**
 * Finds where the device is: the freshest last-known fix of the system location providers, turned
 * into an address line by the Geocoder; the listener hears once, on the main thread.
 */
public class AppLocationUtils {
    /** a located address older than this is looked up again */
    public static final long MAX_DELAY = 10 * 60 * 1000;
    private static long lastLocatedAt;

    private final Context context;
    private AppLocationListener listener;

    public interface AppLocationListener {
        void getLocationSuccess(LocationModel model);

        void getLocationFailed();
    }

    public static class LocationModel {
        /** 1: the device was located */
        public int status;
        /** degrees as text, as AppFactoryGlobalConfig keeps them */
        public String latitude;
        public String longitude;
        public Address address;
    }

    public AppLocationUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public static boolean overMaxDelay() {
        return System.currentTimeMillis() - lastLocatedAt > MAX_DELAY;
    }

    @SuppressLint("MissingPermission")
    public void start(Context ctx, AppLocationListener appLocationListener) {
        this.listener = appLocationListener;
        new Thread(() -> {
            LocationModel model = null;
            try {
                LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                Location best = null;
                for (String provider : manager.getProviders(true)) {
                    Location l = manager.getLastKnownLocation(provider);
                    if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
                }
                if (best != null) {
                    model = new LocationModel();
                    model.status = 1;
                    model.latitude = String.valueOf(best.getLatitude());
                    model.longitude = String.valueOf(best.getLongitude());
                    model.address = address(best);
                }
            } catch (SecurityException | IllegalArgumentException e) {
                model = null;
            }
            final LocationModel result = model;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listener == null) return;
                if (result != null) {
                    lastLocatedAt = System.currentTimeMillis();
                    listener.getLocationSuccess(result);
                } else {
                    listener.getLocationFailed();
                }
            });
        }).start();
    }

    private Address address(Location l) {
        Address a = new Address();
        try {
            List<android.location.Address> found = new Geocoder(context, Locale.CHINA).getFromLocation(l.getLatitude(), l.getLongitude(), 1);
            if (found != null && !found.isEmpty()) {
                android.location.Address g = found.get(0);
                a.province = g.getAdminArea();
                a.city = g.getLocality();
                a.district = g.getSubLocality();
                a.street = g.getThoroughfare();
                a.address = g.getAddressLine(0);
            }
        } catch (Exception ignored) {
            // no geocoder on this device: the position stays without a name
        }
        // a position the geocoder names no place for: its address line is the position itself
        if (a.address == null) a.address = String.format(Locale.CHINA, "%.5f,%.5f", l.getLatitude(), l.getLongitude());
        return a;
    }

    public void dispose() {
        listener = null;
    }
}
