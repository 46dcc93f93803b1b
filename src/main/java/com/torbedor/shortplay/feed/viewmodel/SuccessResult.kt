package com.torbedor.shortplay.feed.viewmodel

/**
 * 取消点赞接口的返回，不读取任何字段
 */
class SuccessResult
