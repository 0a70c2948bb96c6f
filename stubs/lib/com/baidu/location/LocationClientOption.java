// Stand-in for the location service's options: how often LocationClient reads a position, from which provider,
// and whether it turns it into an address. The other settings only matter to the real service.
package com.baidu.location;

public class LocationClientOption {
    int scanSpan;
    boolean openGps;
    boolean needAddress;

    public enum LocationMode {
        Hight_Accuracy
    }

    /**
     * Ignored here, while the real client picks its positioning sources by this mode.
     */
    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setLocationNotify(boolean notify) {
    }

    public void setIsNeedLocationDescribe(boolean needDescribe) {
    }

    public void setIsNeedLocationPoiList(boolean needPoiList) {
    }

    public void setIgnoreKillProcess(boolean ignore) {
    }

    public void SetIgnoreCacheException(boolean ignore) {
    }

    public void setEnableSimulateGps(boolean enable) {
    }
}
