// Stand-in for the Baidu search SDK (not served). Suggestions are the places of the typed city whose name
// or address holds the keyword, from the place list stubs/baidu/places.tsv (city, name, address, lat, lng; tab-separated).
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;
import com.baidu.mapapi.model.LatLng;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class SuggestionSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener listener;

    public static SuggestionSearch newInstance() { return new SuggestionSearch(); }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        SuggestionResult result = new SuggestionResult();
        try {
            for (String line : Files.readAllLines(Paths.get("stubs/baidu/places.tsv"), StandardCharsets.UTF_8)) {
                String[] p = line.split("\t");
                if (p.length == 5 && (p[0].startsWith(option.city) || option.city.startsWith(p[0])) && (p[1].contains(option.keyword) || p[2].contains(option.keyword))) {
                    result.suggestions.add(new SuggestionResult.SuggestionInfo(p[1], p[0], p[2],
                            new LatLng(Double.parseDouble(p[3]), Double.parseDouble(p[4]))));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        handler.post(() -> { if (listener != null) listener.onGetSuggestionResult(result); });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
