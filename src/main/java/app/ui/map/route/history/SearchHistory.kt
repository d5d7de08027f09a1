/*
 * Keeps the history as one JSON array string under search_history. Each add reads the whole list,
 * edits it and writes it back. With nothing stored, getHistory returns an empty list.
 */
package app.ui.map.route.history

import appkit.util.core.SpStore
import com.baidu.mapapi.search.sug.SuggestionResult.SuggestionInfo
import com.google.gson.Gson

/** Picked suggestions, newest first, kept in the preferences store. */
object SearchHistory {
    private const val KEY = "search_history"

    fun getHistory(): MutableList<SuggestionInfo> =
        SpStore.getString(KEY)?.let { Gson().fromJson(it, Array<SuggestionInfo>::class.java).toMutableList() } ?: mutableListOf()

    fun addHistory(info: SuggestionInfo) {
        val history = getHistory()
        // An entry with the same key and address counts as a duplicate, so [A, B] becomes [B, A]
        // when B is picked again.
        history.removeAll { it.key == info.key && it.address == info.address }
        history.add(0, info)
        SpStore.put(KEY, Gson().toJson(history))
    }
}
