// Stand-in for the Baidu location SDK (not served).
package com.baidu.location;

public class LocationClientOption {
    int scanSpan;

    public void setOpenGnss(boolean open) {}

    public void setIsNeedAddress(boolean need) {}

    public void setCoorType(String type) {}

    /** Below 1000 ms one fix only, as in the SDK. */
    public void setScanSpan(int millis) {
        scanSpan = millis;
    }
}
