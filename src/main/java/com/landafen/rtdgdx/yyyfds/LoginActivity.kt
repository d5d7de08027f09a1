package com.landafen.rtdgdx.yyyfds

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import app.account.core.SessionManager
import app.util.core.ToastHelper
import appkit.util.core.SpStore
import com.landafen.rtdgdx.ppfdss.BaseActivity
import com.sc.mappilot.youyou.R
import common.text.utils.PhoneUtils

/**
 * Stand-in of the sign-in service: a valid phone number signs in at once (no code is sent),
 * is kept as login_phone and answers 200 to the caller.
 */
class LoginActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_login

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tv_login).setOnClickListener {
            val phone = findViewById<EditText>(R.id.et_login_phone).text.toString().trim()
            if (!PhoneUtils.isValidPhone(phone)) {
                ToastHelper.show("请输入正确的手机号码")
                return@setOnClickListener
            }
            SpStore.put("login_phone", phone)
            SessionManager.setLoggedIn(true)
            setResult(200)
            finish()
        }
    }

    override fun initData() {}
}
