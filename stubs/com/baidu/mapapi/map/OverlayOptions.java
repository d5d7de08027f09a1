// Stand-in for the Baidu map SDK (not served).
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
