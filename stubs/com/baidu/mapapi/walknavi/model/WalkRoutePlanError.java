// Stand-in for the Baidu walk navigation SDK (not served).
package com.baidu.mapapi.walknavi.model;

public enum WalkRoutePlanError {
    PARSE_FAIL
}
