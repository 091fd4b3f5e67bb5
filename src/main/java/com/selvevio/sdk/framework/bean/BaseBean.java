package com.selvevio.sdk.framework.bean;

import java.io.Serializable;

/**
 * 数据bean基类；作为解析类型时表示接口没有数据体
 */
public class BaseBean implements Serializable {
}
