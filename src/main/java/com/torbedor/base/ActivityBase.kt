package com.torbedor.base

/**
 * 应用页面的 Activity 基类
 */
open class ActivityBase : EvaActivity()
