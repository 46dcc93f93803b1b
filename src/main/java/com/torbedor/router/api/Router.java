/*
 * One shared table serves every caller through getInstance, and each public method locks that
 * instance, so getProvider calling getRouteClass just re-enters the same monitor. getProvider
 * resolves a path to a class, requires IProvider, and caches the created instance under the path.
 */
package com.torbedor.router.api;

import java.util.HashMap;
import java.util.Map;

/**
 * 进程内的路由表：路径 → 服务类 / 页面类 / 类名。
 * 按路径查找，与传入的模块名无关；服务在第一次查找时用无参构造创建，之后复用同一个实例。
 */
public class Router {

    private static final Router INSTANCE = new Router();

    private final Map<String, Class<?>> classes = new HashMap<>();
    private final Map<String, String> classNames = new HashMap<>();
    private final Map<String, Object> providers = new HashMap<>();

    private Router() {
    }

    public static Router getInstance() {
        return INSTANCE;
    }

    /** 登记路径对应的类（服务或页面） */
    public synchronized void addClass(String module, String path, Class<?> cls) {
        classes.put(path, cls);
        // Dropping the cached instance makes the next getProvider build one from the newly
        // registered class.
        providers.remove(path);
    }

    /** 登记路径对应的类名 */
    public synchronized void addClassName(String module, String path, String className) {
        classNames.put(path, className);
    }

    /** 路径对应的类：先取登记的类，否则按登记的类名加载；未知路径返回 null */
    public synchronized Class<?> getRouteClass(String module, String path) {
        // A path registered with a class never reaches its class name entry.
        Class<?> cls = classes.get(path);
        if (cls != null) {
            return cls;
        }
        String className = classNames.get(path);
        if (className == null) {
            return null;
        }
        try {
            // The loaded class is not stored, so each lookup of a name-only path repeats this.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** 路径对应的服务实例；未知路径或不是服务时返回 null */
    public synchronized Object getProvider(String module, String path) {
        Object provider = providers.get(path);
        if (provider != null) {
            return provider;
        }
        Class<?> cls = getRouteClass(module, path);
        if (cls == null || !IProvider.class.isAssignableFrom(cls)) {
            return null;
        }
        provider = newInstance(cls);
        // A failed creation is not cached, so later calls try again.
        if (provider != null) {
            providers.put(path, provider);
        }
        return provider;
    }

    private static Object newInstance(Class<?> cls) {
        try {
            // A private constructor, a missing no-arg one or a throwing one all land in the catch
            // below.
            return cls.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            // Kotlin object：取其单例
            try {
                return cls.getField("INSTANCE").get(null);
            } catch (ReflectiveOperationException ignored) {
                return null;
            }
        }
    }
}
