package com.torbedor.app.net.api

/**
 * A failed request: the server's error [code] (or -1 when it could not be reached) and message.
 */
class HttpException(val code: Int, val errorMsg: String) : Exception(errorMsg)
