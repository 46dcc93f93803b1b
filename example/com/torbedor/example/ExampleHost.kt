/*
 * Sets up a process to load one plugin's routes the way its loader does. start installs the
 * account, HTTP, host and track services, adds the provider classes under MODULE, sets the channel
 * config and then runs the plugin's route mapping by class name. After that, provider and
 * MainActivity.open look up what was registered under the same MODULE. texts and screenshot read
 * back what a view tree shows. start must run before anything else here, since the lateinit fields
 * and the registrations are empty until it does.
 */
package com.torbedor.example

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.qihoo360.replugin.RePlugin
import com.torbedor.app.account.api.installAccount
import com.torbedor.app.account.impl.AccountStandIn
import com.torbedor.app.host.api.installHost
import com.torbedor.app.host.impl.HostStandIn
import com.torbedor.app.net.api.installHttp
import com.torbedor.app.net.impl.BackendHttp
import com.torbedor.app.track.impl.RecordingTrackSink
import com.torbedor.app.track.installTrackSink
import com.torbedor.base.router.ICollectProvider
import com.torbedor.base.router.IMine
import com.torbedor.base.router.impl.CollectProviderStandIn
import com.torbedor.base.router.impl.MineStandIn
import com.torbedor.eva.config.impl.ChannelConfigManager
import com.torbedor.eva.hoist.api.IHoistProvider
import com.torbedor.eva.hoist.impl.HoistProviderStandIn
import com.torbedor.eva.main.api.IABConfigProvider
import com.torbedor.eva.main.api.IMainProvider
import com.torbedor.eva.main.impl.ABConfigProviderStandIn
import com.torbedor.eva.main.impl.MainProviderStandIn
import com.torbedor.eva.web.impl.WebProviderStandIn
import com.torbedor.eva.welfare.impl.WelfareProviderStandIn
import com.torbedor.incentive.redpackage.floatView.floatManager.IWelfareProvider
import com.torbedor.modulep.router.PluginRouterClient
import com.torbedor.router.api.IBinder
import java.io.File

/**
 * The example host: plays the program that loads the plugin. It sets the plugin context and the
 * host's stand-ins, then runs the plugin's route mapping by class name, as the loader does.
 */
object ExampleHost {

    /**
     * The key that every provider and route of this host is added and looked up under.
     */
    const val MODULE = "pluginwebdiff_feed_sukan_eva"
    /**
     * Loaded reflectively at the end of start; if the class is absent, Class.forName throws and
     * start fails after the installs already made.
     */
    private const val MAPPING = "com.torbedor.router.stub.TorbedorRouterMapping_pluginwebdiff_feed_sukan_eva"

    /**
     * Set in start; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var account: AccountStandIn
    lateinit var http: BackendHttp
    lateinit var track: RecordingTrackSink

    fun start(app: Application, loggedIn: Boolean) {
        // The plugin context is set first, before any service or provider is installed.
        RePlugin.setPluginContext(app)
        account = AccountStandIn().apply {
            createVisitor("visitor-1")
            // Without loggedIn the account stays as createVisitor left it.
            if (loggedIn) logIn("user-1", "1")
        }
        installAccount(account)
        http = BackendHttp()
        installHttp(http)
        installHost(HostStandIn())
        track = RecordingTrackSink()
        installTrackSink(track)
        // Each call pairs a path under MODULE with a provider class; provider(path) later looks it
        // up by the same path string.
        PluginRouterClient.addProvider(MODULE, IABConfigProvider.PATH, ABConfigProviderStandIn::class.java)
        PluginRouterClient.addProvider(MODULE, IMainProvider.PATH, MainProviderStandIn::class.java)
        PluginRouterClient.addProvider(MODULE, "/main/web/provider/", WebProviderStandIn::class.java)
        PluginRouterClient.addProvider(MODULE, IHoistProvider.PATH, HoistProviderStandIn::class.java)
        PluginRouterClient.addProvider(MODULE, IWelfareProvider.PATH, WelfareProviderStandIn::class.java)
        PluginRouterClient.addProvider(MODULE, IMine.PATH, MineStandIn::class.java)
        PluginRouterClient.addProvider(MODULE, ICollectProvider.PATH, CollectProviderStandIn::class.java)
        // The two URLs come from a new ABConfigProviderStandIn instance made here, not from
        // whatever instance the router serves for IABConfigProvider.PATH.
        ABConfigProviderStandIn().run {
            ChannelConfigManager.setConfig(false, getABValue("privacy_agreement_url"), getABValue("user_protocol_url"))
        }
        (Class.forName(MAPPING).getDeclaredConstructor().newInstance() as IBinder).map()
    }

    /**
     * The cast is unchecked, so a wrong T fails only where the result is used as T.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> provider(path: String): T = PluginRouterClient.getProvider(MODULE, path) as T

    /** The texts that the screen shows, top to bottom. */
    fun texts(view: View): List<String> {
        // isShown is false if this view or any ancestor is hidden, so a hidden subtree yields
        // nothing.
        if (!view.isShown) return emptyList()
        // A TextView gives at most one entry; blank text gives none.
        if (view is TextView) return listOf(view.text.toString()).filter { it.isNotBlank() }
        if (view !is ViewGroup) return emptyList()
        // Depth-first in child order: a frame whose children are TextView "A" and a group holding
        // "B" gives [A, B].
        return (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    }

    fun screenshot(view: View, file: File) {
        // Width and height are raised to at least 1 because createBitmap rejects zero, so a view
        // not yet laid out gives a 1×1 image.
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // parentFile is null for a bare file name, and then no directory is made.
        file.parentFile?.mkdirs()
        // PNG is lossless, so the quality argument has no effect; use closes the stream even if
        // compress throws.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
