package com.selvevio.bean.guanjia;

/**
 * 退出登录事件（EventBus）
 */
public class LogoutBean {
}
