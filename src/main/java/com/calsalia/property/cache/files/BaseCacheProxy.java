package com.calsalia.property.cache.files;

/**
 * 文件缓存代理的基类
 */
public abstract class BaseCacheProxy {

}
