/*
 * Every change reads the whole list from Prefs, changes a copy and writes it all back as one JSON
 * array under wish_list. With nothing stored, getAll gives an empty list. Wishes are matched by
 * id, and add does not check whether that id already exists.
 */
package lib.wish.module.common

import com.app.main.wish.bean.WishBean
import com.google.gson.Gson
import lib.common.util.Prefs

/** The wishes, kept as JSON in the preferences store. */
object WishRepository {
    private const val KEY = "wish_list"
    private val gson = Gson()

    fun getAll(): MutableList<WishBean> =
        Prefs.getString(KEY)?.let { gson.fromJson(it, Array<WishBean>::class.java).toMutableList() } ?: ArrayList()

    fun add(wish: WishBean) = save(getAll() + wish)

    fun update(wish: WishBean) = save(getAll().map { if (it.id == wish.id) wish else it })

    fun delete(wish: WishBean) = save(getAll().filter { it.id != wish.id })

    private fun save(wishes: List<WishBean>) = Prefs.put(KEY, gson.toJson(wishes))
}
