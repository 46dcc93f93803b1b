/*
 * Looks up the host main module through the router by plugin name and path, and returns null when
 * nothing is registered there or the provider is of another type.
 */
package com.torbedor.eva.main.api;

import com.torbedor.router.api.Router;

/**
 * The host's main module: privacy consent and teenager mode.
 */
public interface IMainProvider extends IMainProviderBase {

    String PATH = "/main/main/main/";

    boolean isPrivacyAgreed();

    boolean isInTeenagerMode();

    static IMainProvider insOrNull() {
        Object provider = Router.getInstance().getProvider("pluginwebdiff_feed_sukan_eva", PATH);
        return provider instanceof IMainProvider ? (IMainProvider) provider : null;
    }
}
