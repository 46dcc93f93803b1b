package com.torbedor.app.account.api

@Volatile
private var currentAccount: IAccount? = null

/**
 * The one registration point: the host installs its sign-in service here.
 */
fun installAccount(account: IAccount) {
    currentAccount = account
}

fun account(): IAccount = currentAccount ?: throw IllegalStateException("no account service installed")

fun isLogin(account: IAccount?): Boolean = account?.isLogin() == true
