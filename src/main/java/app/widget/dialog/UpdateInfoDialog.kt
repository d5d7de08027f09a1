/*
 * Fills the dialog_update_info layout with the version line, the notes text, and the download and
 * later actions.
 */
package app.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.Window
import android.widget.TextView
import com.sc.mappilot.youyou.R

/** The new version and its notes, with a download action; a required update can't be dismissed. */
class UpdateInfoDialog(
    activity: Activity,
    versionId: String,
    versionBody: String,
    downloadUrl: String,
    mustUpdate: Boolean
) : Dialog(activity) {
    init {
        // Must come before setContentView, because window features can't be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_update_info)
        findViewById<TextView>(R.id.tv_update_version).text = "发现新版本 V$versionId"
        findViewById<TextView>(R.id.tv_update_body).text = versionBody
        findViewById<TextView>(R.id.tv_update_download).setOnClickListener {
            // Hands the download URL to whatever app handles ACTION_VIEW; the dialog stays open.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)))
        }
        val later = findViewById<TextView>(R.id.tv_update_later)
        // With mustUpdate the later button is gone and the dialog isn't cancelable, so neither
        // back nor outside taps close it; otherwise later just dismisses.
        later.visibility = if (mustUpdate) View.GONE else View.VISIBLE
        later.setOnClickListener { dismiss() }
        setCancelable(!mustUpdate)
    }
}
