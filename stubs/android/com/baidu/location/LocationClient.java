/*
 * Stand-in for the Baidu location SDK's client (no device and no location service here). On
 * start it reports one fix when the setting cxj.location ("latitude,longitude,city") gives one,
 * else no location (null), on the main thread, as the SDK does.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        started = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation fix = fix(System.getProperty("cxj.location"));
                for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
                    l.onReceiveLocation(fix);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    private static BDLocation fix(String setting) {
        if (setting == null) {
            return null;
        }
        String[] parts = setting.split(",", 3);
        if (parts.length < 3) {
            return null;
        }
        return new BDLocation(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]), parts[2]);
    }
}
