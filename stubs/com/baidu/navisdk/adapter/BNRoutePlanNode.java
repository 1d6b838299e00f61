// Stand-in for Baidu's navigation SDK (engine and renderer; served by no registry here): a route point.
package com.baidu.navisdk.adapter;

import java.io.Serializable;

public class BNRoutePlanNode implements Serializable {

    /**
     * Only GCJ02 exists here; Baidu's SDK also has WGS84 and BD09LL.
     */
    public enum CoordinateType { GCJ02 }

    private final double mLongitude;
    private final double mLatitude;
    private final String mName;
    private final String mDescription;
    private final CoordinateType mCoordinateType;

    public BNRoutePlanNode(double longitude, double latitude, String name, String description,
            CoordinateType coordinateType) {
        mLongitude = longitude;
        mLatitude = latitude;
        mName = name;
        mDescription = description;
        mCoordinateType = coordinateType;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public double getLatitude() {
        return mLatitude;
    }

    @Override
    public String toString() {
        return mName + " (" + mLongitude + ", " + mLatitude + " " + mCoordinateType + ")";
    }
}
