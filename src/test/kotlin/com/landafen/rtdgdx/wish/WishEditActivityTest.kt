/*
 * Robolectric tests of WishEditActivity, opened the way the app opens it: WishEditActivity.launch
 * is called on a plain host activity, and the intent it started builds the editor. Helpers click a
 * view and then run the main looper for 600 ms, so delayed work and dialogs settle before checks.
 * The tests cover the id a new wish takes from the wish_id preference, the empty-content toast,
 * editing a stored wish in place with completion date and tags, deletion after a confirm dialog,
 * and the tag list's order and removal. Results are read back from WishRepository.
 */
package com.landafen.rtdgdx.wish

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface.BUTTON_POSITIVE
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.app.main.wish.bean.WishBean
import com.sc.mappilot.youyou.R
import lib.common.util.DateHelper
import lib.common.util.Prefs
import lib.ui.wish.tag.adapter.TagAdapter
import lib.wish.module.common.WishRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WishEditActivityTest {
    private fun open(wish: WishBean): WishEditActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        WishEditActivity.launch(host, wish)
        // The intent that launch started is taken from the host's shadow, so the editor gets the
        // extras launch put into it.
        val intent = shadowOf(host).nextStartedActivity
        return Robolectric.buildActivity(WishEditActivity::class.java, intent).setup().get().also { idle() }
    }

    /**
     * 600 ms of fake time also runs tasks posted with a delay; a plain idle() runs only tasks
     * already due.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
    private fun click(v: View) = v.performClick().also { idle() }
    private fun WishEditActivity.click(id: Int) = click(findViewById<View>(id))
    private fun WishEditActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun WishEditActivity.rv() = findViewById<RecyclerView>(R.id.rv_tag)
    /**
     * The adapter's data list, whose last entry is the add entry, as the tests' "add" shows.
     */
    private fun WishEditActivity.tags() = (rv().adapter as TagAdapter).data
    private fun WishEditActivity.tagRow(pos: Int, id: Int) =
        click(rv().findViewHolderForAdapterPosition(pos)!!.itemView.findViewById<View>(id))
    private fun confirm() = click((ShadowDialog.getLatestDialog() as AlertDialog).getButton(BUTTON_POSITIVE))
    /**
     * Depth-first search for the first EditText under v, so the tag dialog's input is found
     * without its id. Gives null if there is none.
     */
    private fun edit(v: View): EditText? = v as? EditText
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { edit(g.getChildAt(it)) } }
    private fun WishEditActivity.addTag(tag: String) {
        // The add entry is always the last row. Its tv_add opens the dialog, the text goes into
        // that dialog's EditText, and the positive button confirms.
        tagRow(tags().size - 1, R.id.tv_add)
        edit(ShadowDialog.getLatestDialog().window!!.decorView)!!.setText(tag)
        confirm()
    }
    private fun WishEditActivity.type(s: String) = findViewById<EditText>(R.id.et_content).setText(s)

    @Test
    fun newWishTakesItsIdAndSaves() {
        // With wish_id at 5, the first wish in an empty repository still gets id 1. The second
        // save, with wish_id set to 5 again, gets id 6 and writes 6 back to the preference.
        Prefs.put("wish_id", 5)
        open(WishBean()).apply {
            assertEquals("记录心愿", text(R.id.tv_title))
            type("看海"); addTag("旅行"); click(R.id.tv_save)
            assertTrue(isFinishing)
        }
        val w = WishRepository.getAll().single()
        // A new wish is saved with the typed content and tag, not complete, and with mYear 0.
        assertEquals(listOf(1, "看海", listOf("旅行"), false, 0), listOf(w.id, w.content, w.tags, w.complete, w.mYear))
        // Creation time is stored as year-month-day hour:minute, zero-padded.
        assertTrue(w.time!!.matches(Regex("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d")))
        Prefs.put("wish_id", 5)
        open(WishBean()).apply { type("b"); click(R.id.tv_save) }
        assertEquals(listOf(1, 6), WishRepository.getAll().map { it.id })
        assertEquals(6, Prefs.getInt("wish_id"))
    }

    @Test
    fun emptyContentIsNotSaved() {
        val a = open(WishBean()).apply { click(R.id.tv_save) }
        assertEquals("愿望内容不能为空~", ShadowToast.getTextOfLatestToast())
        assertFalse(a.isFinishing)
        assertTrue(WishRepository.getAll().isEmpty())
    }

    @Test
    fun editShowsTheWishAndUpdatesItInPlace() {
        WishRepository.add(WishBean(3, "2024-01-02 10:00", "旧", mutableListOf("x")))
        WishRepository.add(WishBean(4, "t", "other"))
        open(WishRepository.getAll()[0]).apply {
            // A wish without a completion date shows today's date from DateHelper, joined with
            // dashes, in the completion field.
            assertEquals(listOf("编辑心愿", "旧", "2024-01-02 10:00", DateHelper.currentDate().joinToString("-")),
                listOf(R.id.tv_title, R.id.et_content, R.id.tv_date, R.id.tv_complete_time).map { text(it) })
            assertEquals(listOf("x", "add"), tags())
            assertEquals(View.VISIBLE, findViewById<View>(R.id.tv_delete).visibility)
            type("新"); click(R.id.tv_yes); click(R.id.tv_complete_time)
            (ShadowDialog.getLatestDialog() as DatePickerDialog).run { updateDate(2024, 2, 9); click(getButton(BUTTON_POSITIVE)) }
            assertEquals("2024-3-9", text(R.id.tv_complete_time))
            click(R.id.tv_save)
        }
        val all = WishRepository.getAll()
        // The edited wish keeps id 3 and its place before id 4, and the other wish is unchanged.
        assertEquals(listOf(3, 4), all.map { it.id })
        all[0].run { assertEquals(listOf("新", listOf("x"), true, 2024, 3, 9), listOf(content, tags, complete, mYear, mMonth, mDay)) }
        assertEquals("other", all[1].content)
        // Reopening must show the saved date and the completion-time row.
        open(all[0]).apply {
            assertEquals("2024-3-9", text(R.id.tv_complete_time))
            assertEquals(View.VISIBLE, findViewById<View>(R.id.ll_complete_time).visibility)
        }
    }

    @Test
    fun editingAnOlderWishKeepsNewIdsUnique() {
        // Two new wishes take ids 1 and 2. Re-saving the first must not disturb the counter, so
        // the next new wish gets 3 and no id repeats.
        for (s in listOf("a", "b")) open(WishBean()).apply { type(s); click(R.id.tv_save) }
        open(WishRepository.getAll()[0]).apply { type("a2"); click(R.id.tv_save) }
        open(WishBean()).apply { type("c"); click(R.id.tv_save) }
        assertEquals(listOf(1, 2, 3), WishRepository.getAll().map { it.id })
    }

    @Test
    fun deleteAfterConfirm() {
        WishRepository.add(WishBean(1, "t", "a"))
        WishRepository.add(WishBean(2, "t", "b"))
        // The delete click is followed by the dialog's positive button. Wish 1 is removed and wish
        // 2 stays.
        val a = open(WishRepository.getAll()[0]).apply { click(R.id.tv_delete); confirm() }
        assertEquals(listOf(2), WishRepository.getAll().map { it.id })
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast())
        assertTrue(a.isFinishing)
    }

    @Test
    fun tagsGoBeforeTheAddEntryAndCanBeRemoved() {
        open(WishBean()).apply {
            // Each added tag goes to the front, so a then b gives b, a. The blank tag is not
            // added, and the add entry stays last.
            addTag("a"); addTag("b"); addTag(" ")
            assertEquals(listOf("b", "a", "add"), tags())
            tagRow(0, R.id.iv_delete)
            assertEquals(listOf("a", "add"), tags())
            // The child count shows the removed row is gone from the laid-out views as well as
            // from the data.
            assertEquals(2, rv().childCount)
        }
    }
}
