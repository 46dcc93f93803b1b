/*
 * Static pass-throughs to the Router singleton, so an entry registered here is visible to lookups
 * made through Router, and the reverse.
 */
package com.torbedor.modulep.router;

import androidx.fragment.app.Fragment;

import com.torbedor.router.api.IProvider;
import com.torbedor.router.api.Router;

/**
 * 插件访问路由表的入口，与 Router 共用一张表
 */
public class PluginRouterClient {

    public static void addProvider(String module, String path, Class<? extends IProvider> cls) {
        Router.getInstance().addClass(module, path, cls);
    }

    /**
     * Fragments go through the same addClass as providers; only the parameter type differs.
     */
    public static void addFragment(String module, String path, Class<? extends Fragment> cls) {
        Router.getInstance().addClass(module, path, cls);
    }

    /**
     * The class is given by name as a String, so it is not loaded when it is registered.
     */
    public static void addPath(String module, String path, String className) {
        Router.getInstance().addClassName(module, path, className);
    }

    /**
     * Returns an untyped Object, so the caller must check its type and cast it.
     */
    public static Object getProvider(String module, String path) {
        return Router.getInstance().getProvider(module, path);
    }

    /** 路径登记的类（页面或服务），宿主按路径打开页面时使用；未知路径返回 null */
    public static Class<?> getRouteClass(String module, String path) {
        return Router.getInstance().getRouteClass(module, path);
    }
}
