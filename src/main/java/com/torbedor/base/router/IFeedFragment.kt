package com.torbedor.base.router

/**
 * 信息流页面
 */
interface IFeedFragment
