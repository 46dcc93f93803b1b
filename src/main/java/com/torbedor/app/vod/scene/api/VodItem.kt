/*
 * Pager items are told apart by uuid. uuid() returns a fresh lazy random UUID string on each call.
 */
package com.torbedor.app.vod.scene.api

import java.util.UUID

/**
 * 分页列表里的一项：视频、广告页、选集页都以 uuid 区分
 */
interface VodItem {
    val uuid: String

    companion object {
        /** 每个实例生成一次的随机 uuid */
        fun uuid(): Lazy<String> = lazy { UUID.randomUUID().toString() }
    }
}
