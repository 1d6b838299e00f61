// Stand-in for Baidu's LocationClient (device and location server; served by no registry here):
// takes the device's last fix from Android's LocationManager and its address from Geocoder.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Context mContext;
    private final List<BDLocationListener> mListeners = new ArrayList<BDLocationListener>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;
    private BDLocation mLastLocation;

    public LocationClient(Context context) {
        mContext = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        mListeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    /**
     * Listeners get the fix before start() returns, and get nothing when the device has no last
     * fix; Baidu's client starts its location service and calls listeners back later.
     */
    public void start() {
        mStarted = true;
        LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        Location fix = mOption.mOpenGps ? lm.getLastKnownLocation(LocationManager.GPS_PROVIDER) : null;
        if (fix == null) {
            fix = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (fix == null) {
            return;
        }
        BDLocation location = new BDLocation();
        location.setLatitude(fix.getLatitude());
        location.setLongitude(fix.getLongitude());
        location.setCoorType(mOption.mCoorType);
        if (mOption.mIsNeedAddress) {
            try {
                List<Address> found = new Geocoder(mContext).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    location.mAddress = found.get(0);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        mLastLocation = location;
        for (BDLocationListener listener : mListeners) {
            listener.onReceiveLocation(location);
        }
    }

    public void stop() {
        mStarted = false;
    }

    /** 0 when a fix was requested, 1 when the client is not started. */
    public int requestLocation() {
        if (!mStarted) {
            return 1;
        }
        start();
        return 0;
    }

    public BDLocation getLastKnownLocation() {
        return mLastLocation;
    }

    /** "bd09ll2gcj": Baidu BD-09 to GCJ-02; other types are not converted. */
    public static BDLocation getBDLocationInCoorType(BDLocation from, String coorType) {
        if (!"bd09ll2gcj".equals(coorType)) {
            return from;
        }
        double xPi = Math.PI * 3000.0 / 180.0;
        double x = from.getLongitude() - 0.0065;
        double y = from.getLatitude() - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * xPi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * xPi);
        BDLocation to = new BDLocation();
        to.setLongitude(z * Math.cos(theta));
        to.setLatitude(z * Math.sin(theta));
        to.setCoorType("gcj02");
        to.mAddress = from.mAddress;
        return to;
    }
}
