package com.torbedor.app.vod.scene.data.model

/**
 * 可播放内容的基类：分页器只对 BaseModel 的页面播放视频
 */
open class BaseModel
