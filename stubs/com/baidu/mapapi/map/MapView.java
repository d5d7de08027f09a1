// Stand-in for the Baidu map SDK (not served). A plain view; a tap reaches BaiduMap's click listener.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Draws a flat colour and reacts only to taps; drags and pinches don't pan or zoom as the SDK's
 * rendered map does.
 */
public class MapView extends View {
    private final BaiduMap map = new BaiduMap();
    private float downX, downY;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFE3EAD8);
    }

    public BaiduMap getMap() { return map; }

    public void showZoomControls(boolean show) {}

    public void onResume() {}

    public void onPause() {}

    public void onDestroy() {}

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
        } else if (e.getAction() == MotionEvent.ACTION_UP
                && Math.hypot(e.getX() - downX, e.getY() - downY) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            float density = getResources().getDisplayMetrics().density;
            map.tap((e.getX() - getWidth() / 2f) / density, (e.getY() - getHeight() / 2f) / density);
        }
        return true;
    }
}
