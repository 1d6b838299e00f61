/*
 * Wraps one static Baidu LocationClient that takes a high-accuracy fix with address and saves it
 * to preferences. init must run before startLocate, stopLocate or requestLocation, because all of
 * them use the static client. After startLocate, the listener stores the first result and stops
 * the client itself. NavigationUtils reads this same client's last known location.
 */
package com.ixretor.crmclientapp.android.utils;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationUtils {

    /**
     * Null until init runs. A second init replaces both the client and its listener.
     */
    public static LocationClient locationClient = null;

    public static void init(Activity activity) {
        locationClient = new LocationClient(activity.getApplicationContext());
        locationClient.registerLocationListener(new MyLocationListener(activity));
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // bd09ll is the coordinate system NavigationUtils.navigationRoute assumes when it converts
        // the last known location.
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        locationClient.setLocOption(option);
    }

    public static void startLocate() {
        locationClient.start();
    }

    public static void stopLocate() {
        locationClient.stop();
    }

    public static int requestLocation() {
        return locationClient.requestLocation();
    }

    public static class MyLocationListener implements BDLocationListener {

        private Activity mainActivity;

        public MyLocationListener(Activity mainActivity) {
            this.mainActivity = mainActivity;
        }

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Each fix is written to two stores: latitude, longitude and address in default
            // preferences, and City plus Address in the private CRMAPP file. The double
            // coordinates are narrowed to float, which keeps about seven significant digits.
            PreferenceManager.getDefaultSharedPreferences(mainActivity).edit()
                    .putFloat("latitude", (float) bdLocation.getLatitude())
                    .putFloat("longitude", (float) bdLocation.getLongitude())
                    .putString("address", bdLocation.getAddrStr())
                    .apply();
            SharedPreferences sp = mainActivity.getSharedPreferences("CRMAPP", Activity.MODE_PRIVATE);
            SharedPreferences.Editor ed = sp.edit();
            ed.putString("City", bdLocation.getCity());
            ed.putString("Address", bdLocation.getAddrStr());
            ed.commit();
            Log.d("BDLocation", "(" + bdLocation.getLatitude() + ":" + bdLocation.getLongitude() + ") : " + bdLocation.getAddrStr());
            // Stopping here means each startLocate yields a single fix.
            LocationUtils.stopLocate();
        }
    }

}
