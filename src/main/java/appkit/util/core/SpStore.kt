/*
 * Backs every key with one private preferences file named youyou. It fetches that file from
 * AmapApplication.appInstance on each access, so it works only after the application's onCreate.
 */
package appkit.util.core

import android.content.Context
import android.content.SharedPreferences
import com.landafen.rtdgdx.yyyfds.AmapApplication

/**
 * The app's one preferences store; SpUtils, PrefsManager and Prefs are names of it.
 */
object SpStore {
    private val prefs: SharedPreferences
        get() = AmapApplication.appInstance.getSharedPreferences("youyou", Context.MODE_PRIVATE)

    fun put(key: String, value: Any?) {
        prefs.edit().apply {
            when (value) {
                // A null value removes the key. Types other than Boolean, Int, Long and Float are
                // stored as their toString text, and apply writes in the background.
                null -> remove(key)
                is Boolean -> putBoolean(key, value)
                is Int -> putInt(key, value)
                is Long -> putLong(key, value)
                is Float -> putFloat(key, value)
                else -> putString(key, value.toString())
            }
        }.apply()
    }

    fun getString(key: String) = prefs.getString(key, null)

    fun getInt(key: String): Int = prefs.getInt(key, 0)

    /**
     * Returns whatever is stored, of any type; the default is used only when the key is missing.
     */
    fun get(key: String, default: Any): Any? = prefs.all[key] ?: default
}
