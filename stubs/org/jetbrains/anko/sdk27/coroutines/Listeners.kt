// Stand-in for anko's onCheckedChange (the library is not served): runs the handler in a coroutine on the main thread.
package org.jetbrains.anko.sdk27.coroutines

import android.widget.CompoundButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun CompoundButton.onCheckedChange(handler: suspend CoroutineScope.(buttonView: CompoundButton?, isChecked: Boolean) -> Unit) {
    setOnCheckedChangeListener { buttonView, isChecked ->
        CoroutineScope(Dispatchers.Main).launch { handler(buttonView, isChecked) }
    }
}
