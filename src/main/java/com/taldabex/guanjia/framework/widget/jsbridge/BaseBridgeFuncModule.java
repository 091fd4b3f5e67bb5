/*
 * Turns a bridge message's JSON text into a typed entity for the subclass. doParse reads the
 * "entity" string, converts it with fastjson into the class given at construction, and calls
 * doAction; with no "entity" key, doAction gets null. Malformed input from either JSON library is
 * only printed, and doAction is not called.
 */
package com.taldabex.guanjia.framework.widget.jsbridge;

import com.alibaba.fastjson.JSON;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSBridge功能抽象类：处理 获取传值，调用操作方法等功能
 */
public abstract class BaseBridgeFuncModule<T> {

	/**
	 * Passed in explicitly because T is erased at runtime, and fastjson needs the target class.
	 */
	private Class<T> clazz;
	
	private T entity;
	
	public BaseBridgeFuncModule(Class<T> clazz) {
		this.clazz = clazz;
	}
	
	protected void doParse(String data, CallBackFunction fun) {
        JSONObject jso;
        try {
            jso = new JSONObject(data);
            if (jso.has("entity")) { // 获取到数据，开始进行相应操作
            	entity = JSON.parseObject(jso.optString("entity") , clazz);
            	doAction(entity, fun);
            } else {  // 没有数据
            	doAction(null , fun);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (com.alibaba.fastjson.JSONException e) {
            e.printStackTrace();
        }
    }
	
	/**
	 * 子类获取JSBridge action ,用于 QDJsBridgeManager 管理动作分发
	 * @return
	 */
	public abstract String getAction();
	
	/**
	 * 子类处理相关业务操作(如：持久化、跳页面、回调等)
	 * @param entity
	 * @param fun
	 */
	public abstract void doAction(T entity, CallBackFunction fun);
}
