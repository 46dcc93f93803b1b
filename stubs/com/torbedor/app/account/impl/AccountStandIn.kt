// Stand-in for the host app's sign-in service: a visitor (logged out) until logIn is called.
package com.torbedor.app.account.impl

import com.torbedor.app.account.api.IAccount

class AccountStandIn : IAccount {

    @Volatile
    private var visitorName = ""
    @Volatile
    private var user: Pair<String, String>? = null

    /** The host has created the visitor: its name is the account name while nobody is logged in. */
    fun createVisitor(name: String) {
        visitorName = name
    }

    fun logIn(name: String, uid: String) {
        user = name to uid
    }

    fun logOut() {
        user = null
    }

    override fun getName(): String = user?.first ?: visitorName

    override fun getUid(): String = user?.second ?: ""

    override fun isLogin(): Boolean = user != null
}
