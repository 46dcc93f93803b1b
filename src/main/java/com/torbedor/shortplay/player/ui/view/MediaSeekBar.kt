package com.torbedor.shortplay.player.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar

/** The draggable play-progress bar of the info layer. */
class MediaSeekBar(context: Context, attrs: AttributeSet?) : SeekBar(context, attrs)
