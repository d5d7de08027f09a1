/*
 * Function object that, when invoked, starts the feedback screen from the settings fragment's host
 * activity.
 */
package app.settings.ui.fragment

import app.ui.page.settings.SettingsFragment
import com.app.module.feedback.FeedbackActivity
import org.jetbrains.anko.startActivity

/**
 * Opens [FeedbackActivity] from the fragment's activity.
 */
internal class FeedbackAction(
    private val settingsFragment: SettingsFragment
) : () -> Unit {
    override fun invoke() = openFeedback()

    private fun openFeedback() {
        // requireActivity throws IllegalStateException if the fragment is not attached when this
        // runs.
        settingsFragment.requireActivity().startActivity<FeedbackActivity>()
    }
}
