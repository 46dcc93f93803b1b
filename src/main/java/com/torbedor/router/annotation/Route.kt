package com.torbedor.router.annotation

/**
 * 路由路径，注册由生成的路由表完成
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class Route(val path: String)
