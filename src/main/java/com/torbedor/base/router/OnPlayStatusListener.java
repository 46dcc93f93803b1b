package com.torbedor.base.router;

/**
 * 内嵌播放器的播放状态回调
 */
public interface OnPlayStatusListener {
}
