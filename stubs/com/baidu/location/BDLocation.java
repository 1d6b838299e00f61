// Stand-in for Baidu's location SDK: one fix, its coordinate type and its address.
package com.baidu.location;

import android.location.Address;

public class BDLocation {

    private double mLatitude;
    private double mLongitude;
    private String mCoorType;
    Address mAddress;

    public double getLatitude() {
        return mLatitude;
    }

    public void setLatitude(double latitude) {
        mLatitude = latitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public void setLongitude(double longitude) {
        mLongitude = longitude;
    }

    public void setCoorType(String coorType) {
        mCoorType = coorType;
    }

    public String getCity() {
        return mAddress == null ? null : mAddress.getLocality();
    }

    public String getAddrStr() {
        return mAddress == null ? null : mAddress.getAddressLine(0);
    }
}
