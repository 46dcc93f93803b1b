package com.torbedor.app.vod.scene.ui.video.scene.shortvideo

import com.drakeet.multitype.MultiTypeAdapter

/**
 * The pager's adapter: a MultiTypeAdapter whose delegates the feed registers (videos, ads).
 */
open class ShortVideoAdapter : MultiTypeAdapter()
