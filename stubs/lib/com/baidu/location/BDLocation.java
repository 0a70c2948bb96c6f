// Stand-in for the location service's result: the province and the street address of a position.
package com.baidu.location;

/**
 * Unlike the real class, this carries no coordinates or error type.
 */
public class BDLocation {
    private final String province;
    private final String addrStr;

    BDLocation(String province, String addrStr) {
        this.province = province;
        this.addrStr = addrStr;
    }

    public String getProvince() {
        return province;
    }

    public String getAddrStr() {
        return addrStr;
    }
}
