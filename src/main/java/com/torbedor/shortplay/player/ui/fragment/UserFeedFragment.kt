/*
 * Feed fragment that adds nothing to the base feed behaviour.
 */
package com.torbedor.shortplay.player.ui.fragment

import com.torbedor.shortplay.feed.viewmodel.UserFeedViewModel

class UserFeedFragment : BaseFeedFragment<UserFeedViewModel>()
