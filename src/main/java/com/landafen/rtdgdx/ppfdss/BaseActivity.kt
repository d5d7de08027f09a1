/*
 * The content is set before initView so its views can be found; initView gets the saved state,
 * which is null on first creation, and initData runs after it.
 */
package com.landafen.rtdgdx.ppfdss

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Shows getLayoutId(), then runs initView and initData.
 */
abstract class BaseActivity : AppCompatActivity() {
    abstract fun getLayoutId(): Int
    abstract fun initView(savedInstanceState: Bundle?)
    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initView(savedInstanceState)
        initData()
    }
}
