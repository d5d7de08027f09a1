// Stand-in for the Baidu walk/bike navigation SDK (not served).
package com.baidu.platform.comapi.wnplatform.option;

import com.baidu.mapapi.map.MapLanguage;

public class EngineOptions {
    public static class Builder {
        public Builder setLanguageType(MapLanguage language) { return this; }

        public EngineOptions build() { return new EngineOptions(); }
    }
}
