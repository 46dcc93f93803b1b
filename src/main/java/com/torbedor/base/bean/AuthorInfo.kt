/*
 * Author record from the API and its conversion to the player's author model.
 */
package com.torbedor.base.bean

import com.torbedor.app.vod.scene.data.model.VideoAuthor

/**
 * 作者信息
 */
data class AuthorInfo(
    val author_code: String? = null,
    val author_name: String? = null,
    val author_avatar: String? = null,
    val cp_id: Int? = null
)

/**
 * Copies code, name and avatar, drops cp_id, and passes false as the fourth argument.
 */
fun AuthorInfo.getVideoAuthor(): VideoAuthor {
    return VideoAuthor(author_code, author_name, author_avatar, false)
}
