/*
 * Has no layout of its own: its view is whatever the navigation SDK's route guide manager builds
 * for the host activity, and that manager is initialized in AmapApplication.onCreate.
 */
package app.ui.map.route

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory

/** The car guide screen. */
class NavigationGuideFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        BaiduNaviManagerFactory.getRouteGuideManager().onCreate(requireActivity())
}
