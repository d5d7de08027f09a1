// Stand-in for the Baidu search SDK (not served).
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;
import java.util.ArrayList;
import java.util.List;

public class SuggestionResult {
    final List<SuggestionInfo> suggestions = new ArrayList<>();

    public List<SuggestionInfo> getAllSuggestions() { return suggestions; }

    public static class SuggestionInfo {
        private final String key, city, address;
        private final LatLng pt;

        public SuggestionInfo(String key, String city, String address, LatLng pt) {
            this.key = key;
            this.city = city;
            this.address = address;
            this.pt = pt;
        }

        public String getKey() { return key; }

        public String getCity() { return city; }

        public String getAddress() { return address; }

        public LatLng getPt() { return pt; }
    }
}
