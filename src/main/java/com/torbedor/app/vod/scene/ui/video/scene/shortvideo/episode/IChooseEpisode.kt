package com.torbedor.app.vod.scene.ui.video.scene.shortvideo.episode

/**
 * What the choose-episode panel asks of its host.
 */
interface IChooseEpisode {
    fun onClick(playId: String, order: Int)

    fun onClickCollect(playId: String)

    fun pageSelect(position: Int)

    fun dismiss()

    fun openEpisodePage()

    fun getData(): List<CurrentEpisodeInfo>

    fun getUIStyle(): Int
}
