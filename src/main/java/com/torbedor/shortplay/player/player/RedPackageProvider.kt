package com.torbedor.shortplay.player.player

import com.torbedor.router.api.IProvider

/**
 * The red-packet provider the plugin registers for the host under
 * "/plugin/pluginwebdiff_feed_sukan_eva/player/redPackage". The host asks it for nothing yet.
 */
class RedPackageProvider : IProvider
