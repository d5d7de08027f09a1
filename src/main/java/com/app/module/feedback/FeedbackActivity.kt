/*
 * Collects a feedback message, a phone number and a feedback type, then submits them through
 * FeedbackViewModel. initView wires the views, and onFeedbackTypeChanged records the chosen type
 * in feedbackType. onSubmitClick validates the inputs and builds a FeedbackRequest. The view
 * model's answer comes back through submitResult into onSubmitResult, which shows it and closes
 * the screen. A separate dialog offers a button that copies a fixed string to the clipboard.
 */
package com.app.module.feedback

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import com.data.model.FeedbackRequest
import com.sc.mappilot.youyou.R
import com.domain.viewmodel.FeedbackViewModel
import com.app.module.base.BaseVmActivity

import common.text.utils.PhoneUtils
import common.ui.utils.AppUtil
import common.ui.utils.DeviceUtil
import common.ui.utils.StatusBarUtil
import common.ui.utils.isEmptyText
import common.ui.utils.showToast
import support.inject.android.viewmodel.ext.owner.ViewModelUtil
import support.view.ext.applyTextColor

class FeedbackActivity : BaseVmActivity<FeedbackViewModel>() {
    /**
     * Created on the first showContactDialog call and reused afterwards, so the same Dialog
     * instance is shown each time.
     */
    private var feedbackDialog: Dialog? = null
    /**
     * Starts at 1, the same code the rb_jy branch sets, so a submit with no radio change sends 1.
     */
    private var feedbackType = 1

    override fun getLayoutId(): Int {
        return 2131492892
    }

    override fun createViewModel(): FeedbackViewModel {
        return ViewModelUtil.createViewModel(this, FeedbackViewModel::class, null, null)
    }

    override fun setupData() {}

    override fun observeViewModel() {

        // Each string emitted while this activity's lifecycle is active goes to onSubmitResult.
        viewModel.submitResult.observe(this) { onSubmitResult(it) }
    }

    override fun initView(savedInstanceState: Bundle?) {

        // Adapts the top container to the status bar; setLight then switches the status bar to its
        // light mode.
        StatusBarUtil.setAdapt(this, findViewById<ConstraintLayout>(R.id.rl_top))
        
        StatusBarUtil.setLight(this, true)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { v -> onCloseClick(v) }

        val etIdea = findViewById<EditText>(R.id.et_idea)
        etIdea.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            // Re-reads the field instead of using s and toasts on every change while the text has
            // 200 or more characters; it does not cut or block input itself.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val content = findViewById<EditText>(R.id.et_idea).text.toString()
                if (content.length >= 200) {
                    showToast("已达到最大输入限制")
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })

        val etPhone = findViewById<EditText>(R.id.et_phone)
        etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {}
        })

        // Each selection change stores a numeric type code and recolours all four buttons.
        findViewById<RadioGroup>(R.id.rg_feedback).setOnCheckedChangeListener { group, checkedId ->
            onFeedbackTypeChanged(
                group,
                checkedId
            )
        }
        // Replaces the listener set on iv_back above, so back taps go through onBackClick; both
        // handlers just call finish.
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { v -> onBackClick(v) }
        findViewById<TextView>(R.id.tv_commit).setOnClickListener { v -> onSubmitClick(v) }
        findViewById<TextView>(R.id.tv_lxkf).setOnClickListener { v -> onContactClick(v) }
    }

    // Highlights the selected feedback type and greys out the others
    private fun onFeedbackTypeChanged(group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            // Type codes: rb_gz sends 3, rb_jy 1, rb_qt 99 and rb_ts 2. One colour resource marks
            // the selected button and another colours the other three.
            R.id.rb_gz -> {
                feedbackType = 3
                findViewById<RadioButton>(R.id.rb_jy).applyTextColor(resources.getColor(2131099841))
                findViewById<RadioButton>(R.id.rb_ts).applyTextColor(resources.getColor(2131099841))
                findViewById<RadioButton>(R.id.rb_gz).applyTextColor(resources.getColor(2131099837))
                findViewById<RadioButton>(R.id.rb_qt).applyTextColor(resources.getColor(2131099841))
            }

            R.id.rb_jy -> {
                feedbackType = 1
                findViewById<RadioButton>(R.id.rb_jy).applyTextColor(resources.getColor(2131099837))
                findViewById<RadioButton>(R.id.rb_ts).applyTextColor(resources.getColor(2131099841))
                findViewById<RadioButton>(R.id.rb_gz).applyTextColor(resources.getColor(2131099841))
                findViewById<RadioButton>(R.id.rb_qt).applyTextColor(resources.getColor(2131099841))
            }

            R.id.rb_qt -> {
                feedbackType = 99
                findViewById<RadioButton>(R.id.rb_jy).applyTextColor(resources.getColor(2131099841))
                findViewById<RadioButton>(R.id.rb_ts).applyTextColor(resources.getColor(2131099841))
                findViewById<RadioButton>(R.id.rb_gz).applyTextColor(resources.getColor(2131099841))
                findViewById<RadioButton>(R.id.rb_qt).applyTextColor(resources.getColor(2131099837))
            }

            R.id.rb_ts -> {
                feedbackType = 2
                findViewById<RadioButton>(R.id.rb_jy).applyTextColor(resources.getColor(2131099841))
                findViewById<RadioButton>(R.id.rb_ts).applyTextColor(resources.getColor(2131099837))
                findViewById<RadioButton>(R.id.rb_gz).applyTextColor(resources.getColor(2131099841))
                findViewById<RadioButton>(R.id.rb_qt).applyTextColor(resources.getColor(2131099841))
            }
        }
    }

    private fun onCloseClick(v: View) {
        finish()
    }

    private fun onBackClick(v: View) {
        finish()
    }

    private fun onSubmitClick(v: View) {
        val etPhone = findViewById<EditText>(R.id.et_phone)
            val phoneText = findViewById<EditText>(R.id.et_phone).text.toString()
            // The phone must be exactly 11 characters and pass PhoneUtils.isValidPhone; this
            // check runs first, so a bad phone number is reported before empty content is.
            if (phoneText.length != 11 || !PhoneUtils.isValidPhone(phoneText)) {
            showToast("请输入正确的手机号码")
            return
        }

        val etIdea = findViewById<EditText>(R.id.et_idea)
            val ideaText = findViewById<EditText>(R.id.et_idea).text.toString()
            // Trimming drops every character at or below a space, so content such as "  \n" counts
            // as empty and is rejected.
            if (ideaText.trim { it <= ' ' }.isEmptyText() || phoneText.trim { it <= ' ' }.isEmptyText()) {
                showToast("反馈内容或者联系人不能为空")
                return
            }

            if (etPhone.text.toString().length != 11) {
                showToast("反馈内容或者联系人不能为空")
                return
            }

            // The request takes the trimmed field texts plus the app version, the device id and
            // the current feedbackType. The checks above run on the raw phone text, before
            // trimming.
            val request = FeedbackRequest().apply {
                setAppSource("yyssdh")
                setAppVersion(AppUtil.versionName())
                setDeviceId(DeviceUtil.deviceId())
                setContent(etIdea.text.toString().trim { it <= ' ' })
                setContactInformation(etPhone.text.toString().trim { it <= ' ' })
                setFeedbackType(feedbackType)
            }

            // Nothing is returned here; the outcome arrives later through the submitResult
            // observer.
            viewModel.submit(request)
    }

    private fun onContactClick(v: View) {
        showContactDialog()
    }

    private fun showContactDialog() {
        // The content view and both click listeners are set again on every call, even when the
        // dialog instance is reused.
        if (feedbackDialog == null) {
            feedbackDialog = Dialog(this, 2131820807)
        }
        feedbackDialog!!.setContentView(2131493049)
        feedbackDialog!!.findViewById<View>(R.id.iv_cancel)
            .setOnClickListener { v -> onDialogCancelClick(v) }
        feedbackDialog!!.findViewById<View>(2131300028)
            .setOnClickListener { v -> onCopyQqClick(v) }
        // Lets a tap outside the dialog close it, in addition to iv_cancel.
        feedbackDialog!!.setCanceledOnTouchOutside(true)
        feedbackDialog!!.show()
    }

    private fun onCopyQqClick(v: View) {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Puts a fixed plain-text value on the primary clip under the label "Label", then confirms
        // with a short toast shown through the application context.
        val clip = ClipData.newPlainText("Label", "123456789")
        clipboard.setPrimaryClip(clip)
        Toast.makeText(application, "复制成功", Toast.LENGTH_SHORT).show()
    }

    private fun onDialogCancelClick(v: View) {
        // feedbackDialog is non-null here, because this listener is attached only inside
        // showContactDialog after the dialog exists.
        feedbackDialog!!.dismiss()
    }

    /**
     * Every emitted string is shown as a toast and the activity finishes, whatever the string
     * says.
     */
    private fun onSubmitResult(result: String) {
        showToast(result)
        finish()
    }
}
