// Stand-in for the Baidu location SDK, which no registry here serves: gets each location fix.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
