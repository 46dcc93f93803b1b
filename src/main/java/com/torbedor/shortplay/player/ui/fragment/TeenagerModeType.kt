/*
 * Returns 2 when a main provider exists and reports teenager mode, else 1, ignoring position and
 * item.
 */
package com.torbedor.shortplay.player.ui.fragment

import com.torbedor.app.vod.scene.data.model.VideoModel
import com.torbedor.eva.main.api.IMainProvider

internal val TeenagerModeType = { position: Int, item: VideoModel ->
    if (IMainProvider.insOrNull()?.isInTeenagerMode == true) {
        2
    } else {
        1
    }
}
