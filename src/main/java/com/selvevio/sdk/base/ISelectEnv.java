package com.selvevio.sdk.base;

/**
 * 外网和内网地址选择接口
 */
public interface ISelectEnv {
    /**
     * @param requestCode 请求码
     * @param isModify    环境是否发生改变
     * @param env         环境参数
     */
    void selectEnv(int requestCode, boolean isModify, String env);
}
