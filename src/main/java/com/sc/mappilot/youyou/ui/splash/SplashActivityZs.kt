/*
 * Runs the splash screen. On start it stores the four agreement page addresses, either fixed for
 * one channel or fetched in the background. It then waits for privacy acceptance, taken from a
 * stored flag or a permission grant, before continuing. After that it refreshes the login token in
 * the background, plays the animation, and after 3000 ms opens the main tabs screen. The handler
 * and runnable hold that delayed jump, and onDestroy clears it.
 */
package com.sc.mappilot.youyou.ui.splash

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import appkit.network.core.ApiClient
import appkit.network.core.ApiService
import appkit.permission.core.core.core.core.PermissionUtil
import appkit.state.core.AppState
import appkit.util.core.DeviceUtils
import appkit.util.core.SpStore
import appkit.util.core.getChannel
import com.sc.mappilot.youyou.R
import com.landafen.rtdgdx.MainTabsActivity
import com.landafen.rtdgdx.ppfdss.BaseActivity
import com.xcxxds.nmnvnc.AppManager
import kotlinx.android.synthetic.main.activity_splash_zs.iv_ani
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SplashActivityZs : BaseActivity() {
    override fun getLayoutId()=R.layout.activity_splash_zs
    /**
     * Handler built on the activity's thread; it holds only the delayed call to gotoMain.
     */
    val handler = Handler()
    val runnable = Runnable { gotoMain() }

    override fun initData() {

    }

    override fun onDestroy() {
        super.onDestroy()
        // A null token removes every pending post, including the 3-second runnable, so gotoMain
        // cannot run after destruction.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The back key is consumed so the splash cannot be left during the delay; other keys go to
        // the default handling.
        if (event.keyCode == KeyEvent.KEYCODE_BACK) return true
        return super.onKeyDown(keyCode, event)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The agreement fetch runs whether or not permission is later granted.
        getAgreementList()
        requestPermissionsAndStart()
    }
    fun playSplashAnimation(){
        // The token refresh runs alongside the animation; navigation after 3 seconds does not wait
        // for it.
        getToken()
        iv_ani.visibility = View.VISIBLE
        iv_ani.playAnimation()
        // 3秒后跳转
        handler.postDelayed(runnable, 3000)
    }
    fun gotoMain() {
        Intent(this, MainTabsActivity::class.java)
            .apply { flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                // The main tabs screen receives "type" = 1.
                putExtra("type", 1)
            }
            .also(::startActivity)
        // Finishing keeps the splash off the back stack.
        finish()
    }

    fun getToken() {
        val params = mutableMapOf<String,Any>()
        params["appSource"]="yyssdh"
        params["reqimei"]=DeviceUtils.getUniqueDeviceId()
        val token:String? = SpStore.getString("login_token")
        // A null or empty stored token leaves the "token" key out of the request.
        if(!token.isNullOrEmpty()){
            params["token"]=SpStore.getString("login_token")
        }
        CoroutineScope(Dispatchers.IO).launch {
            try {
                //更新token
                val apiService: ApiService =
                    ApiClient(environmentId = 1).createService()
                val resultBean = apiService.login(params, DeviceUtils.getUniqueDeviceId())
                // Only code 200 with non-null data overwrites the stored token; any other result
                // or exception keeps the old one.
                if (resultBean.code == 200 && resultBean.data != null) {
                    SpStore.put("login_token", resultBean.data?.token)
                }
            } catch (e: Exception) {
            }
        }
    }
    // 权限申请逻辑
    fun requestPermissionsAndStart() {
        // Once accepted, later calls skip the permission request.
        if (AppState.privacyAccepted) {
            playSplashAnimation()
            return
        }
        PermissionUtil.request(this, object : PermissionUtil.PermissionCallback{
            override fun onGranted() {
                // The flag is set before the animation starts, so a repeat call takes the shortcut
                // above.
                AppState.privacyAccepted = true
                AppManager.getInstance().finishAll()
                playSplashAnimation()
            }
            override fun onDenied() {
                // On denial the splash closes without opening the main screen.
                finish()
            }
        })
    }
    //获取协议地址
    fun getAgreementList(){
        //百度渠道写死地址
        if(getChannel(this)=="baidu"){
            SpStore.put("privacy_agreement","https://h5.protocols.example/protocol-config/yyssdh/deda809a745345a09069abb6298f474b.html")
            SpStore.put("user_agreement","https://h5.protocols.example/protocol-config/yyssdh/cea1a166fc0043b4b0312587e588db1a.html")
            SpStore.put("sdk_list_agreement","https://h5.protocols.example/protocol-config/yyssdh/422d7ea39afe448898c771c2d5652ef5.html")
            SpStore.put("detailed_list_agreement","https://h5.protocols.example/protocol-config/yyssdh/30e43258fc7541edb9b37721a28d9364.html")
            return
        }
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val apiService: ApiService =
                    ApiClient(environmentId = 1).createService()
                val resultBean = apiService.getProtocolList()
                val list  = resultBean.data
                // Types map 1 to privacy, 2 to user, 7 to SDK list and 8 to detailed list; other
                // types and null entries are ignored. If two entries share a type, for example two
                // with type 2, the later one's URL is the one kept.
                if (resultBean.code == 200&&list!=null) {
                    for( it in list){
                        if (it == null) continue
                        val type = it.protocolType
                        if(type!=null&&type==1){
                            SpStore.put("privacy_agreement",it.protocolUrl)
                        }
                        if(type!=null&&type==2){
                            SpStore.put("user_agreement",it.protocolUrl)
                        }
                        if(type!=null&&type==7){
                            SpStore.put("sdk_list_agreement",it.protocolUrl)
                        }
                        if(type!=null&&type==8){
                            SpStore.put("detailed_list_agreement",it.protocolUrl)
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

}
