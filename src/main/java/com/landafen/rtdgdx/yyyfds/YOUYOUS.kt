/*
 * Hands the whole content view to the Baidu walk navigation helper, whose onCreate builds the
 * guide view for this activity.
 */
package com.landafen.rtdgdx.yyyfds

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.baidu.mapapi.walknavi.WalkNavigateHelper

/** The walk guide screen. */
class YOUYOUS : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(WalkNavigateHelper.getInstance().onCreate(this))
    }
}
