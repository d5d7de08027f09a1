package lib.ui.wish.tag.adapter

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sc.mappilot.youyou.R

/**
 * Tag chips: tv_add shows the tag (the "add" entry shows the add control), iv_delete removes it.
 */
class TagAdapter(context: Context, type: Int) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_wish_tag) {
    init {
        addChildClickViewIds(R.id.tv_add, R.id.iv_delete)
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        val add = item == "add"
        holder.setText(R.id.tv_add, if (add) "+ 添加标签" else item).setGone(R.id.iv_delete, add)
    }
}
