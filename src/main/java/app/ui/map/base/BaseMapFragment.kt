/*
 * Both hooks run on every view creation, so a view rebuilt when the fragment returns from the back
 * stack re-reads the search history after initView has set up the views.
 */
package app.ui.map.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/** Shows getLayoutId(), then runs initView and refreshSearchHistory. */
abstract class BaseMapFragment : Fragment() {
    abstract fun getLayoutId(): Int
    abstract fun initView()
    abstract fun refreshSearchHistory()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        refreshSearchHistory()
    }
}
