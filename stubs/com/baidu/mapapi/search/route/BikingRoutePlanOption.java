// Stand-in for the Baidu search SDK (not served).
package com.baidu.mapapi.search.route;

public class BikingRoutePlanOption {
    PlanNode from, to;
    int ridingType;

    public BikingRoutePlanOption from(PlanNode from) {
        this.from = from;
        return this;
    }

    public BikingRoutePlanOption to(PlanNode to) {
        this.to = to;
        return this;
    }

    /** 0 bicycle, 1 e-bike. */
    public BikingRoutePlanOption ridingType(int type) {
        ridingType = type;
        return this;
    }
}
