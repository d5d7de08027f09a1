/*
 * Creates a new wish or edits an existing one, working on a single WishBean that the caller hands
 * over through launch. launch stores the bean in a companion field and starts the activity.
 * initViews reads that bean: an id of 0 selects create mode, and any other id copies the stored
 * fields into the screen. initEvents wires the tag list, the completion toggle, the date picker,
 * and the delete and save actions. saveWish then writes the screen state back into the same bean
 * and passes it to WishRepository's add or update.
 */
package com.landafen.rtdgdx.wish

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.app.main.base.BaseActivity
import com.app.main.wish.bean.WishBean
import com.baidu.navisdk.embed.R as NaviR
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.flexbox.FlexboxLayoutManager
import com.sc.mappilot.youyou.R
import java.text.SimpleDateFormat
import lib.common.util.DateHelper
import lib.common.util.Prefs
import lib.common.util.ToastHelper
import lib.common.util.TopLayoutHelper
import lib.common.util.ViewClickHelper
import lib.ext.activity.attachTo
import lib.ext.activity.runInBackground
import lib.ext.activity.runOnUi
import lib.ui.wish.tag.adapter.TagAdapter
import lib.wish.module.common.ConfirmDialog
import lib.wish.module.common.DatePickerDialog
import lib.wish.module.common.TagInputDialog
import lib.wish.module.common.WishRepository

class WishEditActivity : BaseActivity() {
    /**
     * year, month and day hold the completion date. saveWish stores them on the bean only when
     * isComplete is true.
     */
    private var year = 0
    private var month = 0
    private var day = 0
    private var wishId = 0
    private var tagAdapter: TagAdapter? = null
    /**
     * Holds the wish's tags plus a trailing "add" entry, which the tag list shows as its add
     * button.
     */
    private var tags: MutableList<String> = ArrayList()
    /**
     * Creation time text. In create mode it is formatted here; in edit mode it is copied from the
     * bean unchanged.
     */
    private var date = ""
    private var content:String? = ""
    private var defaultDate: IntArray? = DateHelper.currentDate()
    private var isComplete = false
    private var isEditMode = false

    companion object WishEditLauncher {
        /**
         * Set by launch before startActivity. Both initViews and saveWish read it, so launch must
         * run before the activity opens.
         */
        private var currentWish: WishBean? = null

        fun launch(activity: Activity, wishBean: WishBean) {
            currentWish = wishBean
            activity.startActivity(Intent(activity, WishEditActivity::class.java))
        }

    }

    override fun initViews() {
        attachTo(findViewById<FrameLayout>(R.id.fl_n_a))
        if (currentWish?.id == 0) {
            isEditMode = false
            findViewById<TextView>(R.id.tv_title).text = "记录心愿"
            // The id comes from the stored counter, or 1 when the repository is empty. For
            // example, a counter of 5 gives this wish id 6.
            wishId = if (WishRepository.getAll().size == 0) 1 else getWishId() + 1
            val mFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
            date = mFormat.format(DateHelper.now())
            findViewById<TextView>(R.id.tv_date).text = "写于$date"
        } else {
            isEditMode = true
            findViewById<TextView>(R.id.tv_title).text = "编辑心愿"
            wishId = currentWish?.id ?: 0
            date = currentWish?.time.toString()
            findViewById<TextView>(R.id.tv_date).text = date
            content = currentWish?.content
            findViewById<EditText>(R.id.et_content).setText(content)
            // addAll at index 0 puts the stored tags in front of the "add" entry, whichever of
            // initViews or initEvents runs first.
            currentWish?.tags?.takeIf { it.isNotEmpty() }?.let { tags.addAll(0, it) }
            isComplete = currentWish?.complete!!
            // The date fields fall back to defaultDate when the stored value is 0. saveWish writes
            // 0 for any incomplete wish, so such a wish opens on today's date.
            year = if (currentWish?.mYear!! != 0) currentWish?.mYear!! else defaultDate!![0]
            month =
                if (currentWish?.mMonth!! != 0) currentWish?.mMonth!! else defaultDate!![1]
            day = if (currentWish?.mMonth!! != 0) currentWish?.mDay!! else defaultDate!![2]
            // Shown without zero padding, so month 3 and day 5 appear as 3 and 5.
            findViewById<TextView>(R.id.tv_complete_time).text = "$year-$month-$day"
            // The completion row is made visible only in edit mode. A new wish stays incomplete
            // until it has been saved once.
            findViewById<LinearLayout>(R.id.ll_wish_complete).visibility = View.VISIBLE
            if (isComplete) {
                findViewById<TextView>(R.id.tv_yes).setBackgroundResource(R.drawable.shape_complete)
                findViewById<TextView>(R.id.tv_no).setBackgroundResource(0)
                findViewById<LinearLayout>(R.id.ll_complete_time).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.tv_yes).setBackgroundResource(0)
                findViewById<TextView>(R.id.tv_no).setBackgroundResource(R.drawable.shape_complete)
            }
            findViewById<ImageView>(R.id.tv_delete).visibility = View.VISIBLE
        }
    }

    override fun initEvents(bundle: Bundle?) {
        // 写入 isFirst 标记
        Prefs.put("isFirst", true)
        Prefs.put("isFirst1", true)

        // 配置顶部布局 rl_write_top
        val root = findViewById<RelativeLayout>(R.id.rl_write_top)
        TopLayoutHelper.attachLayout(this, root)
        // 初始化标签 RV/适配器
        val rv = findViewById<RecyclerView>(R.id.rv_tag)
        rv.layoutManager = FlexboxLayoutManager(this)
        tagAdapter = TagAdapter(this, 1)
        rv.adapter = tagAdapter
        // 添加添加按钮
        tags.add("add")
        tagAdapter?.setNewData(tags)
        tagAdapter?.setOnItemChildClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            onTagChildClick(
                adapter, view, position
            )
        }
        // 点击事件
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { view -> onBackClick(view) }
        findViewById<TextView>(R.id.tv_yes).setOnClickListener { view: View? ->
            onYesClick(
                view
            )
        }
        findViewById<TextView>(R.id.tv_no).setOnClickListener { view: View? ->
            onNoClick(
                view
            )
        }

        // 完成时间选择
        val tv_complete_time = findViewById<TextView>(R.id.tv_complete_time)
        ViewClickHelper.bind(tv_complete_time, object : ViewClickHelper.ClickListener {
            override fun onClick() {
                runOnUi {
                    // 构建DatePickerDialog
                    val dialog = DatePickerDialog(this@WishEditActivity, year, month, day)
                    dialog.setOnDateSetListener(object : DatePickerDialog.OnDateSetListener {
                        override fun onDateSet(_year: Int, _month: Int, _day: Int) {
                            // The picked values replace the fields and the label. They reach the
                            // bean only if isComplete is still true when saving.
                            year = _year
                            month = _month
                            day = _day
                            findViewById<TextView>(R.id.tv_complete_time).text =
                                "$year-$month-$day"
                        }
                    })
                    // 显示日期选择框
                    dialog.show()
                }
            }
        })
        // 删除
        val tv_delete = findViewById<ImageView>(R.id.tv_delete)
        ViewClickHelper.bind(tv_delete, object : ViewClickHelper.ClickListener {
            override fun onClick() {
                runOnUi {
                    // 构建自定义删除确定弹窗
                    val confirmDialog = ConfirmDialog(this@WishEditActivity)
                    confirmDialog.setOnConfirmListener(object :
                        ConfirmDialog.OnConfirmListener {
                        override fun onConfirmDelete() {
                            runInBackground {
                                // Deletes the bean passed to launch, then closes the screen
                                // without saving.
                                currentWish?.let { WishRepository.delete(it) }
                                ToastHelper.show("删除成功")
                                finish()
                            }
                        }
                    })
                    // 显示自定义删除确定弹窗
                    confirmDialog.show()
                }
            }
        })

        val tv_save = findViewById<TextView>(R.id.tv_save)
        ViewClickHelper.bind(tv_save, object : ViewClickHelper.ClickListener {
            override fun onClick() {
                // runInBackground posts the save to the UI thread: trySave reads the text
                // field and may show a Toast.
                runInBackground { trySave() }
            }
        })
    }

    private fun onBackClick(view: View?) {
        // Leaves without saving. The bean is changed only inside saveWish, so edits made on screen
        // are dropped.
        finish()
    }

    //完成
    private fun onYesClick(view: View?) {
        runOnUi { }
        // 设置背景
        findViewById<TextView>(R.id.tv_yes).setBackgroundResource(R.drawable.shape_complete)
        findViewById<TextView>(R.id.tv_yes).setTextColor(resources.getColor(R.color.colorWhite))
        findViewById<TextView>(R.id.tv_no).setBackgroundResource(0)
        findViewById<TextView>(R.id.tv_no).setTextColor(resources.getColor(NaviR.color.colorAccent))
        // 时间选择显示
        findViewById<LinearLayout>(R.id.ll_complete_time).visibility = View.VISIBLE
        // This flag decides whether saveWish keeps the picked date or clears it to zeros.
        isComplete = true
    }

    //未完成
    private fun onNoClick(view: View?) {
        runOnUi { }
        // 设置背景
        findViewById<TextView>(R.id.tv_yes).setBackgroundResource(0)
        findViewById<TextView>(R.id.tv_yes).setTextColor(resources.getColor(NaviR.color.colorAccent))
        findViewById<TextView>(R.id.tv_no).setBackgroundResource(R.drawable.shape_complete)
        findViewById<TextView>(R.id.tv_no).setTextColor(resources.getColor(R.color.colorWhite))
        // 时间选择隐藏
        findViewById<LinearLayout>(R.id.ll_complete_time).visibility = View.GONE
        // Hiding the row leaves year, month and day unchanged. saveWish still writes zeros,
        // because isComplete is false.
        isComplete = false
    }

    fun getWishId(): Int {
        // Reads the same "wish_id" key that setWishId writes.
        return Prefs.getInt("wish_id")
    }

    fun saveWish() {
        // Only a new wish moves the counter on, so it always holds the highest id given out.
        if (!isEditMode) setWishId(wishId)
        // Takes the add-button entry out before the list is stored. remove drops only the first
        // entry equal to "add".
        tags.remove("add")
        // Writes into the object given to launch, so any other holder of that reference sees the
        // new values.
        currentWish?.id = wishId
        currentWish?.time = date
        currentWish?.content = findViewById<EditText>(R.id.et_content).text.toString()
        currentWish?.tags = tags
        currentWish?.complete = isComplete
        // For example, an incomplete wish is stored as 0/0/0, which initViews later reads as "use
        // today".
        if (isComplete) {
            currentWish?.mYear = year
            currentWish?.mMonth = month
            currentWish?.mDay = day
        } else {
            currentWish?.mYear = 0
            currentWish?.mMonth = 0
            currentWish?.mDay = 0
        }
        if (currentWish != null) {
            // The mode fixed in initViews picks the call: update for an existing wish, add for a
            // new one.
            if (isEditMode) WishRepository.update(currentWish!!)
            else WishRepository.add(currentWish!!)
        }
        finish()
    }

    private fun trySave() {
        // isEmpty only rejects a zero-length string, so text made only of spaces is still saved.
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_content).text.toString())) {
            Toast.makeText(this, "愿望内容不能为空~", Toast.LENGTH_SHORT).show()
            return
        }
        saveWish()
    }

    fun setWishId(wishId: Int) {
        // Stores the highest id handed out. initViews adds 1 to it for the next new wish.
        Prefs.put("wish_id", wishId)
    }

    private fun onTagChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Dispatches on the clicked child view. iv_delete removes the tag at that position, and
        // tv_add opens the input dialog only on the "add" entry.
        when (view.id) {
            R.id.iv_delete -> runOnUi {
                tagAdapter?.remove(position)
            }

            R.id.tv_add -> runOnUi {
                if (tags[position] == "add") {
                    val inputDialog = TagInputDialog(this@WishEditActivity)
                    inputDialog.setOnTagEnteredListener(object :
                        TagInputDialog.OnTagEnteredListener {
                        override fun onTagEntered(content: String) {
                            runInBackground {
                                // Entered tags go in at index 0, so the "add" entry stays last.
                                // notifyDataSetChanged then redraws the whole list.
                                tags.add(0, content)
                                tagAdapter?.notifyDataSetChanged()
                            }
                        }
                    })
                    inputDialog.show()
                }
            }
        }
    }

    /**
     * BaseActivity inflates this layout. Every findViewById call above depends on the ids it
     * contains.
     */
    override fun getLayoutId(): Int = R.layout.activity_wish_edit
}
