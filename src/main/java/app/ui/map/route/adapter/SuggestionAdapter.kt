/*
 * Binds each map search suggestion to an i_map_suggestion row: its key goes to tv_suggestion_key
 * and its address to tv_suggestion_address.
 */
package app.ui.map.route.adapter

import com.baidu.mapapi.search.sug.SuggestionResult
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sc.mappilot.youyou.R

class SuggestionAdapter : BaseQuickAdapter<SuggestionResult.SuggestionInfo, BaseViewHolder>(R.layout.i_map_suggestion) {
    override fun convert(holder: BaseViewHolder, item: SuggestionResult.SuggestionInfo) {
        holder.setText(R.id.tv_suggestion_key, item.key).setText(R.id.tv_suggestion_address, item.address)
    }
}
