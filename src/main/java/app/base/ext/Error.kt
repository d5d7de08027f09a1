package app.base.ext

/** The app's server sends no error code that needs handling of its own here: the caller reports it. */
fun handleError(code: Int, message: String?): Boolean = false
