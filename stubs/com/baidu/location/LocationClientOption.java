// Stand-in for Baidu's location SDK: what a LocationClient is asked for.
package com.baidu.location;

public class LocationClientOption {

    /**
     * Only Hight_Accuracy exists here; Baidu's SDK also has Battery_Saving and Device_Sensors.
     */
    public enum LocationMode { Hight_Accuracy }

    LocationMode mMode;
    String mCoorType;
    boolean mIsNeedAddress;
    boolean mOpenGps;

    public void setLocationMode(LocationMode mode) {
        mMode = mode;
    }

    public void setCoorType(String coorType) {
        mCoorType = coorType;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        mIsNeedAddress = isNeedAddress;
    }

    public void setOpenGps(boolean openGps) {
        mOpenGps = openGps;
    }
}
