/*
 * Lets the episodes detail view model fetch social status with a GET parsed as VideoSocial.
 */
package com.torbedor.shortplay.feed.viewmodel

import com.torbedor.app.net.api.IHttp
import com.torbedor.app.net.api.http
import com.torbedor.base.bean.VideoSocial

/**
 * 查询合集(或视频)的点赞、收藏、关注状态
 */
internal suspend fun EpisodesDetailsFeedViewModel.getVideoStatusRequest(params: HashMap<String, String?>): VideoSocial? {
    // The url is the view model's urlStatus used whole, not joined to getHostPath().
    return http().request(201211503, urlStatus, IHttp.RequestBehavior.GET, params, VideoSocial::class.java)
}
