package com.torbedor.app.vod.scene.data.model

/**
 * 点赞状态；count 为 -1 表示未知
 */
class Favor(var liked: Boolean, var count: Int)
