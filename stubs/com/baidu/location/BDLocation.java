// Stand-in for the Baidu location SDK (not served).
package com.baidu.location;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries only position, radius, type, city and address; the SDK's fix also holds much more, such
 * as time and street.
 */
public class BDLocation implements Parcelable {
    double latitude = Double.MIN_VALUE;
    double longitude = Double.MIN_VALUE;
    float radius;
    int locType = 62;
    String city;
    String addrStr;

    BDLocation() {}

    public double getLatitude() { return latitude; }

    public double getLongitude() { return longitude; }

    public float getRadius() { return radius; }

    public int getLocType() { return locType; }

    public String getCity() { return city; }

    public String getAddrStr() { return addrStr; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeDouble(latitude);
        out.writeDouble(longitude);
        out.writeFloat(radius);
        out.writeInt(locType);
        out.writeString(city);
        out.writeString(addrStr);
    }

    public static final Creator<BDLocation> CREATOR = new Creator<BDLocation>() {
        @Override
        public BDLocation createFromParcel(Parcel in) {
            BDLocation l = new BDLocation();
            l.latitude = in.readDouble();
            l.longitude = in.readDouble();
            l.radius = in.readFloat();
            l.locType = in.readInt();
            l.city = in.readString();
            l.addrStr = in.readString();
            return l;
        }

        @Override
        public BDLocation[] newArray(int size) { return new BDLocation[size]; }
    };
}
