package com.torbedor.app.contentstore.widget

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout

/** Shown over a content list while its first page loads. */
@SuppressLint("ViewConstructor")
class ContentLoadingView(context: Context, layoutRes: Int) : FrameLayout(context) {
    init {
        LayoutInflater.from(context).inflate(layoutRes, this, true)
    }
}
