/*
 * Login callback whose two methods have empty default bodies, so an implementer overrides only the
 * ones it needs.
 */
package com.torbedor.base.router

import org.json.JSONObject

/**
 * 登录结果回调：宿主每次都回调 [onLoginResult]，登录成功时再回调 [onLoginSuccess]
 */
interface ProviderLoginCallback {

    fun onLoginSuccess() {}

    fun onLoginResult(result: JSONObject?) {}
}
