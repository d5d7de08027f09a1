// Stand-in for the Baidu map SDK (not served). Keeps overlays, location data, camera, traffic flags and
// the click listener; a tap on the MapView is turned into a LatLng from the camera (web mercator).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        void onMapPoiClick(MapPoi mapPoi);
    }

    private final List<Overlay> overlays = new ArrayList<>();
    private MapStatus mapStatus = new MapStatus(new LatLng(39.915, 116.404), 12);
    private MyLocationData locationData;
    private boolean trafficEnabled;
    private OnMapClickListener clickListener;

    BaiduMap() {}

    public void setMyLocationEnabled(boolean enabled) {}

    public void setMyLocationData(MyLocationData data) { locationData = data; }

    public MyLocationData getLocationData() { return locationData; }

    public void setOnMapClickListener(OnMapClickListener listener) { clickListener = listener; }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options instanceof MarkerOptions ? new Marker(((MarkerOptions) options).draggable) : new Overlay();
        overlays.add(overlay);
        return overlay;
    }

    public List<Overlay> getOverlays() { return overlays; }

    public void clear() { overlays.clear(); }

    public boolean isTrafficEnabled() { return trafficEnabled; }

    public void setTrafficEnabled(boolean enabled) { trafficEnabled = enabled; }

    public void setCustomTrafficColorEnable(boolean enable) {}

    public void setCustomTrafficColor(int severe, int congested, int slow, int smooth) {}

    public void animateMapStatus(MapStatus status) { mapStatus = status; }

    public MapStatus getMapStatus() { return mapStatus; }

    /** dx, dy: the tap's offset from the view's centre in dp. */
    void tap(double dx, double dy) {
        if (clickListener == null) return;
        double world = 256 * Math.pow(2, mapStatus.zoom);
        double x = (mapStatus.target.longitude + 180) / 360 * world + dx;
        double s = Math.sin(Math.toRadians(mapStatus.target.latitude));
        double y = (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * world + dy;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / world))));
        clickListener.onMapClick(new LatLng(lat, x / world * 360 - 180));
    }
}
