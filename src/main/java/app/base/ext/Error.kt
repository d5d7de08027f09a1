package app.base.ext

import app.account.core.SessionManager

/** A 401 (login expired) signs the user out and shows the server's message; other codes are left to the caller. */
fun handleError(code: Int, message: String?): Boolean {
    if (code != 401) return false
    SessionManager.setLoggedIn(false)
    showToast(message)
    return true
}
