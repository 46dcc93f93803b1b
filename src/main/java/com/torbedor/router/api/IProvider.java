package com.torbedor.router.api;

/**
 * 可按路由路径查找的服务
 */
public interface IProvider {
}
