package com.torbedor.base

/** 设备标识 */
val hsDid: String?
    get() = getHsDid()
