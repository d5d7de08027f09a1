package feature.tabs.ui.files

import androidx.fragment.app.Fragment

/** Tab three: shows the placeholder layout. */
class FilesFragment : Fragment(2131492894)
