package support.inject.android.viewmodel.ext.owner

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.reflect.KClass

object ViewModelUtil {
    /** The owner's view model of the class; no qualifier or parameters are used. */
    fun <T : ViewModel> createViewModel(owner: ViewModelStoreOwner, clazz: KClass<T>, qualifier: Any?, parameters: Any?): T =
        ViewModelProvider(owner).get(clazz.java)
}
