package com.app.main.wish.bean

/**
 * A wish; mYear/mMonth/mDay hold the completion date (0 when not complete).
 */
class WishBean(
    var id: Int = 0,
    var time: String? = null,
    var content: String? = null,
    var tags: MutableList<String>? = null,
    var complete: Boolean = false,
    var mYear: Int = 0,
    var mMonth: Int = 0,
    var mDay: Int = 0
)
