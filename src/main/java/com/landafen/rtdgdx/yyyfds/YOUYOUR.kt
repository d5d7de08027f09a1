/*
 * Hands the whole content view to the Baidu bike navigation helper, whose onCreate builds the
 * guide view for this activity.
 */
package com.landafen.rtdgdx.yyyfds

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.baidu.mapapi.bikenavi.BikeNavigateHelper

/** The bike guide screen. */
class YOUYOUR : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(BikeNavigateHelper.getInstance().onCreate(this))
    }
}
