// Stand-in for the Baidu search SDK (not served).
package com.baidu.mapapi.search.core;

public class RouteLine {
    private final int distance;
    private final int duration;

    public RouteLine(int distance, int duration) {
        this.distance = distance;
        this.duration = duration;
    }

    /** Metres. */
    public int getDistance() { return distance; }

    /** Seconds. */
    public int getDuration() { return duration; }
}
