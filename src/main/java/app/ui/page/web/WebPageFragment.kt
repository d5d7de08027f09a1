/*
 * A page fragment that shows a URL in a WebView under a title bar. openUrl adds it over the
 * activity's content view and puts it on the back stack. Either the system back key or the back
 * text then removes it, and the page beneath shows again.
 */
package app.ui.page.web

import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.ui.page.base.BasePageFragment
import com.sc.mappilot.youyou.R

/** A web page with its title, shown over the current activity. */
class WebPageFragment : BasePageFragment() {
    override fun getLayoutId() = R.layout.page_web

    override fun initView() {
        requireView().findViewById<TextView>(R.id.tv_web_title).text = requireArguments().getString("title")
        requireView().findViewById<TextView>(R.id.tv_web_back).setOnClickListener { parentFragmentManager.popBackStack() }
    }

    override fun initData() {
        val webView = requireView().findViewById<WebView>(R.id.wv_page)
        // With a WebViewClient set, links the page opens load in this WebView rather than in
        // another app.
        webView.webViewClient = WebViewClient()
        webView.loadUrl(requireArguments().getString("url").orEmpty())
    }

    companion object {
        fun openUrl(activity: FragmentActivity, url: String?, title: String) {
            val page = WebPageFragment().apply { arguments = bundleOf("url" to url, "title" to title) }
            activity.supportFragmentManager.beginTransaction()
                .add(android.R.id.content, page)
                .addToBackStack(null)
                .commit()
        }
    }
}
