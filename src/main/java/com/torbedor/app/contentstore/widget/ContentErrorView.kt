package com.torbedor.app.contentstore.widget

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout

/** Shown when a content list has nothing; a tap on it loads the first page again (ContentStoreView). */
@SuppressLint("ViewConstructor")
class ContentErrorView(context: Context, layoutRes: Int) : FrameLayout(context) {
    init {
        LayoutInflater.from(context).inflate(layoutRes, this, true)
    }
}
