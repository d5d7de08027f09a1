package app.settings.ui.fragment

import app.ui.page.settings.SettingsFragment as MapRouteFragment
import com.app.module.feedback.FeedbackActivity
import org.jetbrains.anko.startActivity

/**
 * Opens [FeedbackActivity] from the fragment's activity.
 */
internal class UpdateCheckAction(
    private val routeMapFragment: MapRouteFragment
) : () -> Unit {
    override fun invoke() = openFeedback()

    private fun openFeedback() {
        // requireActivity() throws IllegalStateException when the fragment is not attached to an
        // activity.
        routeMapFragment.requireActivity().startActivity<FeedbackActivity>()
    }
}
