/*
 * The content is set before initViews, so views exist when it runs; initEvents gets the saved
 * state, which is null on a fresh start.
 */
package com.app.main.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Shows getLayoutId(), then runs initViews and initEvents.
 */
abstract class BaseActivity : AppCompatActivity() {
    abstract fun getLayoutId(): Int
    abstract fun initViews()
    abstract fun initEvents(bundle: Bundle?)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initViews()
        initEvents(savedInstanceState)
    }
}
