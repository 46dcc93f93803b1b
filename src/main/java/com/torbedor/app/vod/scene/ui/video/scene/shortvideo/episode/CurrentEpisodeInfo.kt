package com.torbedor.app.vod.scene.ui.video.scene.shortvideo.episode

/**
 * The episode the player shows, as handed to the choose-episode panel: the collection size and
 * name, the playing episode's order and id, and the collection's collect status (2 collected).
 */
class CurrentEpisodeInfo(
    var collectionTotalCount: Int = 0,
    var playName: String? = null,
    var currentPlayOrder: Int = 0,
    var currentPlayId: String = "",
    status: Int = 0
) {
    var collectStatus: Int = status
}
