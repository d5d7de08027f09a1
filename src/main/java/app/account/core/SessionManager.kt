package app.account.core

import appkit.util.core.SpStore

/** The signed-in flag, kept in the preferences store. */
object SessionManager {
    fun setLoggedIn(loggedIn: Boolean) = SpStore.put("logged_in", loggedIn)

    fun isLoggedIn() = SpStore.get("logged_in", false) as Boolean
}
