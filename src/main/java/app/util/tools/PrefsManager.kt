/*
 * getInstance returns the SpStore object itself, not a new store.
 */
package app.util.tools

import appkit.util.core.SpStore

object PrefsManager {
    fun getInstance() = SpStore
}
