/*
 * Minimal activity that only supplies a layout resource and leaves view and data setup empty.
 */
package com.landafen.rtdgdx

import android.os.Bundle
import com.landafen.rtdgdx.ppfdss.BaseActivity

class PlaceholderActivity : BaseActivity() {

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun initData() {
    }

    override fun getLayoutId(): Int {
        return 2131492894
    }
}
