package lib.common.util

import java.util.Date

object FileEmitter {
    /** Now. */
    fun process(): Date = Date()
}
