// Stand-in for the Baidu bike navigation SDK (not served).
package com.baidu.mapapi.bikenavi.model;

public enum BikeRoutePlanError {
    PARSE_FAIL
}
