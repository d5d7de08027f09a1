/*
 * Builds a FeedbackActivity for each test and checks its form. The phone check comes before the
 * content check, and a long entry triggers the input-limit toast. A submit with the chosen type
 * reaches a local Async.server, whose received entries end up in feedback.jsonl. The contact
 * dialog copies a number to the clipboard and then closes.
 */
package com.app.module.feedback

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import com.sc.mappilot.youyou.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testing.Async
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class FeedbackActivityTest {
    /**
     * A property initializer, so JUnit's new instance for each test gives every test a fresh
     * activity.
     */
    private val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()

    private fun fill(phone: String, idea: String) {
        activity.findViewById<EditText>(R.id.et_phone).setText(phone)
        activity.findViewById<EditText>(R.id.et_idea).setText(idea)
        activity.findViewById<View>(R.id.tv_commit).performClick()
    }

    @Test
    fun checksPhoneThenContent() {
        // Ten digits fail the phone check before the content is looked at.
        fill("1381234567", "好用")
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast())
        // Once the phone passes, content made only of whitespace counts as empty.
        fill("13812345678", " \n ")
        assertEquals("反馈内容或者联系人不能为空", ShadowToast.getTextOfLatestToast())
        // Setting 200 characters directly brings up the limit toast without any click.
        activity.findViewById<EditText>(R.id.et_idea).setText("字".repeat(200))
        assertEquals("已达到最大输入限制", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun submitReachesServerWithChosenTypeAndCloses() {
        val data = Files.createTempDirectory("feedback")
        val server = Async.server(data)
        try {
            // Choosing rb_gz gives it the on colour and rb_jy the off colour. The sent entry must
            // carry feedbackType 3.
            activity.findViewById<RadioButton>(R.id.rb_gz).performClick()
            val on = activity.getColor(R.color.feedback_type_on)
            assertEquals(on, activity.findViewById<RadioButton>(R.id.rb_gz).currentTextColor)
            assertEquals(activity.getColor(R.color.feedback_type_off), activity.findViewById<RadioButton>(R.id.rb_jy).currentTextColor)
            // The content has spaces around it and must arrive trimmed.
            fill("13812345678", " 地图很好用 ")
            // A successful submit finishes the activity, so the test waits for that.
            Async.until { activity.isFinishing }
            assertEquals("提交成功", ShadowToast.getTextOfLatestToast())
            // single() requires exactly one received line, so two submits would fail the test.
            val sent = Files.readAllLines(data.resolve("feedback.jsonl")).single()
            assertTrue(sent, sent.contains("\"content\":\"地图很好用\"") && sent.contains("\"contactInformation\":\"13812345678\"") &&
                sent.contains("\"feedbackType\":3"))
        } finally {
            server.stop()
        }
    }

    @Test
    fun contactDialogCopiesQq() {
        activity.findViewById<View>(R.id.tv_lxkf).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.tv_copy_qq).performClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("123456789", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast())
        // iv_cancel must close the dialog.
        dialog.findViewById<View>(R.id.iv_cancel).performClick()
        assertFalse(dialog.isShowing)
    }
}
