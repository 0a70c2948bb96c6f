// Stand-in for the location service's client, over the framework's LocationManager and Geocoder: while started,
// every scan span it reads the last known position, turns it into an address and calls the listeners.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Geocoder geocoder;
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable scan = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = read();
            if (location != null) {
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
            if (option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
        geocoder = new Geocoder(this.context);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(scan);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(scan);
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Only the chosen provider's last known position is read, and when there is none or the
     * location permission is missing the listeners are not called at all, unlike the real client,
     * which locates anew and reports a failure through the location type of the BDLocation it
     * still delivers.
     */
    private BDLocation read() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location position;
        try {
            position = manager.getLastKnownLocation(option.openGps ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException e) {
            return null;
        }
        if (position == null) {
            return null;
        }
        String province = null;
        String addrStr = null;
        if (option.needAddress && Geocoder.isPresent()) {
            try {
                List<Address> addresses = geocoder.getFromLocation(position.getLatitude(), position.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    province = address.getAdminArea();
                    StringBuilder text = new StringBuilder();
                    for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                        text.append(address.getAddressLine(i));
                    }
                    addrStr = text.toString();
                }
            } catch (IOException e) {
                addrStr = null;
            }
        }
        return new BDLocation(province, addrStr);
    }
}
