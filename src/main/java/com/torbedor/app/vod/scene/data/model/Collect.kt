package com.torbedor.app.vod.scene.data.model

/**
 * 收藏状态；count 为 -1 表示未知
 */
class Collect(var collected: Boolean, var count: Int)
