/*
 * A base fragment that inflates its layout and calls initMap on every view creation. It holds back
 * onLazyLoad until the fragment is first visible, meaning resumed while not hidden or unhidden by
 * a show. The loaded flag makes onLazyLoad run once per fragment instance.
 */
package app.ui.core.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Shows getLayoutId(), runs initMap once the view exists and onLazyLoad the first time the
 * fragment is shown.
 */
abstract class BaseFragment : Fragment() {
    /**
     * Not reset when the view is recreated, so returning from the back stack reruns initMap but
     * not onLazyLoad; a newly constructed instance starts false.
     */
    private var loaded = false

    abstract fun getLayoutId(): Int
    abstract fun initMap()
    abstract fun onLazyLoad()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initMap()
    }

    override fun onResume() {
        super.onResume()
        if (!isHidden) lazyLoad()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) lazyLoad()
    }

    private fun lazyLoad() {
        if (loaded) return
        loaded = true
        onLazyLoad()
    }

    fun startActivity(activity: Activity, cls: Class<*>, bundle: Bundle?) {
        val intent = Intent(activity, cls)
        if (bundle != null) intent.putExtras(bundle)
        activity.startActivity(intent)
    }
}
