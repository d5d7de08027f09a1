// Stand-in for the Baidu car navigation SDK (not served).
package com.baidu.navisdk.adapter;

/**
 * Drops name and description, which the SDK's node keeps; only the coordinates are stored.
 */
public class BNRoutePlanNode {
    final double latitude, longitude;

    BNRoutePlanNode(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public static class Builder {
        private double latitude, longitude;

        public Builder latitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder longitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        public Builder name(String name) { return this; }

        public Builder description(String description) { return this; }

        public BNRoutePlanNode build() { return new BNRoutePlanNode(latitude, longitude); }
    }
}
