/*
 * Supplies the video banner bottom drawable resource id each time it is invoked.
 */
package com.torbedor.shortplay.player.ui.fragment

import com.torbedor.shortplay.feed.impl.R

private val BannerBottomBackground = { R.drawable.video_banner_bottom }
