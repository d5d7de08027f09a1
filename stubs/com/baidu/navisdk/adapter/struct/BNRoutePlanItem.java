// Stand-in for the Baidu car navigation SDK (not served).
package com.baidu.navisdk.adapter.struct;

public class BNRoutePlanItem {
    private final String labelName;
    private final long passTime;
    private final double length;

    public BNRoutePlanItem(String labelName, long passTime, double length) {
        this.labelName = labelName;
        this.passTime = passTime;
        this.length = length;
    }

    public String getPusLabelName() { return labelName; }

    /** Seconds. */
    public long getPassTime() { return passTime; }

    /** Metres. */
    public double getLength() { return length; }
}
