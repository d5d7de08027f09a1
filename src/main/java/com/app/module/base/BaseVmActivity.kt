/*
 * viewModel is set from createViewModel before initView, so initView, observeViewModel and
 * setupData can all use it; reading it earlier throws. createViewModel runs on every onCreate,
 * including recreation after a configuration change.
 */
package com.app.module.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel

/**
 * Shows getLayoutId(), makes the view model, then runs initView, observeViewModel and setupData.
 */
abstract class BaseVmActivity<VM : ViewModel> : AppCompatActivity() {
    lateinit var viewModel: VM

    abstract fun getLayoutId(): Int
    abstract fun createViewModel(): VM
    abstract fun initView(savedInstanceState: Bundle?)
    abstract fun observeViewModel()
    abstract fun setupData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        viewModel = createViewModel()
        initView(savedInstanceState)
        observeViewModel()
        setupData()
    }
}
