package com.torbedor.app.net.api

/**
 * The answer of [IHttp.fetch]: [isSuccess] when the server answered code 0, with its [data].
 */
class Resp<T>(val isSuccess: Boolean, val data: T?)
