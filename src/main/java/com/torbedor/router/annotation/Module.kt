package com.torbedor.router.annotation

/**
 * 所属模块（插件）名
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class Module(val value: String)
