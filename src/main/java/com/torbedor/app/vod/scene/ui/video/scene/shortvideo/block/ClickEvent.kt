package com.torbedor.app.vod.scene.ui.video.scene.shortvideo.block

/**
 * A named click with its extras, e.g. ("page_slide", {slide_type: "slidedown"}).
 */
class ClickEvent(val name: String, val extra: Map<String, Any?>)
