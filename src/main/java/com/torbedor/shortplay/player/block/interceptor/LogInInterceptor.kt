/*
 * Stops follow, double-tap, collect and like events while the account is not logged in, and opens
 * the login flow. The stopped action is passed along as block and runs from the login callback. A
 * logged-in account lets every event through.
 */
package com.torbedor.shortplay.player.block.interceptor

import android.os.Bundle
import com.torbedor.app.account.api.account
import com.torbedor.app.account.api.isLogin
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.Interceptor.Interceptor
import com.torbedor.base.router.ProviderLoginCallback
import com.torbedor.base.router.mine
import org.json.JSONObject

class LogInInterceptor : Interceptor {
    /**
     * The login page is opened with loginSources 0. block runs whenever onLoginResult is called,
     * whatever data it carries.
     */
    private fun goToLogin(block: () -> Unit){
        mine().jumpToLogin(Bundle().apply {
            putInt("loginSources", 0)
        }, false, object : ProviderLoginCallback {
            override fun onLoginResult(data: JSONObject?) {
                block()
            }
        })
    }

    override fun intercept(
        event: String,
        block: () -> Unit
    ): Boolean {
        //登录过了可以取消拦截
        val isLogin = isLogin(account())

        // A logged-in account is never intercepted.
        if (isLogin){
            return false
        }else{
            // Each listed event returns true after starting login. Any other event returns false
            // even when logged out.
            when(event){
                "follow_click" ->{//关注用户
                    goToLogin(block)
                    return true
                }
                "double_tap_event" ->{//双击
                    goToLogin(block)
                    return true
                }
                "collect_click","like_click" ->{//收藏、点赞
                    goToLogin(block)
                    return true
                }
                else ->{
                    return false
                }
            }
        }
    }
}
