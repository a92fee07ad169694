// Stand-in for the Baidu location SDK, which no registry here serves: one location fix; the app
// reads its province.
package com.baidu.location;

public class BDLocation {
    private final String province;

    BDLocation(String province) {
        this.province = province;
    }

    public String getProvince() {
        return province;
    }
}
