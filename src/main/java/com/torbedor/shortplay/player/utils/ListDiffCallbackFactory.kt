package com.torbedor.shortplay.player.utils

typealias ListDiffCallbackFactory = com.torbedor.app.vod.scene.ui.video.scene.ListDiffCallbackFactory
