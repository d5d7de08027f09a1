package feature.tabs.ui.compare

import androidx.fragment.app.Fragment

/** Tab two: shows the placeholder layout. */
class CompareFragment : Fragment(2131492894)
