// Stand-in for the Baidu location SDK (not served): fixes come from this machine's setting, the
// system property "stub.location" = "lat,lng,city,address"; unset, each fix fails with the loc type
// of this device's state: 69 with the location service off, 63 with no active network, else 62.
package com.baidu.location;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;

/**
 * Every option but the scan span is ignored: coordinates come back exactly as set, whatever
 * coordinate type was chosen, and city and address are always filled, while the SDK converts to
 * the chosen type and gives the address only when asked.
 */
public class LocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable fix = new Runnable() {
        @Override
        public void run() {
            BDLocation location = new BDLocation();
            String setting = System.getProperty("stub.location");
            if (setting != null) {
                String[] p = setting.split(",", 4);
                location.latitude = Double.parseDouble(p[0]);
                location.longitude = Double.parseDouble(p[1]);
                location.city = p[2];
                location.addrStr = p[3];
                location.radius = 10;
                location.locType = 61;
            } else if (!((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).isLocationEnabled()) {
                location.locType = 69;
            } else {
                NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                if (network == null || !network.isConnected()) location.locType = 63;
            }
            for (BDAbstractLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(location);
            if (started && option.scanSpan >= 1000) handler.postDelayed(this, option.scanSpan);
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started) return;
        started = true;
        handler.post(fix);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(fix);
    }
}
