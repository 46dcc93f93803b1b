package com.torbedor.router.api;

/**
 * 路由表：map() 把一个模块的全部路由登记到 Router
 */
public interface IBinder {

    void map();
}
