package com.torbedor.incentive.redpackage.floatView.coinTask.bean

/**
 * Reply of a request whose content nobody reads; parsing it only confirms success.
 */
class BaseResult
