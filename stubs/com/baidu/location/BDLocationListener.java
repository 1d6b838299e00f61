// Stand-in for Baidu's location SDK (device and location server; served by no registry here).
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
