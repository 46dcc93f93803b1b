/*
 * While the main provider reports teenager mode, this interceptor stops double-tap, author-name
 * and right-swipe events. It never runs block. If the provider is absent or teenager mode is off,
 * every event passes.
 */
package com.torbedor.shortplay.player.block.interceptor

import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.Interceptor.Interceptor
import com.torbedor.eva.main.api.IMainProvider

class TeenagerModeInterceptor : Interceptor {
    override fun intercept(
        event: String,
        block: () -> Unit
    ): Boolean {
        // A null provider lets the event through, the same as teenager mode being off.
        val iMainProvider = IMainProvider.insOrNull()
        if (iMainProvider != null){
            if (iMainProvider.isInTeenagerMode()){
                when(event){
                    "double_tap_event" ->{//双击
                        return true
                    }
                    "name_click" ->{//作者
                        return true
                    }
                    "right_slide_event" ->{//右滑
                        return true
                    }
                    else ->{
                        return false
                    }
                }
            }else{
                return false
            }
        }
        return false
    }
}
