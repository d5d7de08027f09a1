package appkit.state.core

import appkit.util.core.SpStore

/** App-wide flags kept in the preferences store. */
object AppState {
    var privacyAccepted: Boolean
        get() = SpStore.get("privacy_accepted", false) as Boolean
        set(value) = SpStore.put("privacy_accepted", value)
}
