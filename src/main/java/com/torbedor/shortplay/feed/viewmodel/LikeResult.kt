package com.torbedor.shortplay.feed.viewmodel

/**
 * 点赞接口的返回，不读取任何字段
 */
class LikeResult
