/*
 * Turns a JSON message into a typed entity for the subclass's doAction; the entity type is taken
 * from the subclass's generic type argument and decoded with fastjson.
 */
package com.selvevio.uicomp.widget.jsbridge;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseBridgeFuncModule<T> {

    private T entity;

    public abstract String getAction();

    public abstract void doAction(T entity, CallBackFunction function);

    protected void doParse(String data, CallBackFunction function) {
        try {
            JSONObject jso = new JSONObject(data);
            if (jso.has("entity")) {
                // Needs a direct subclass with a concrete type argument, e.g. extends
                // BaseBridgeFuncModule<Foo>, for this cast to work.
                Type superClass = getClass().getGenericSuperclass();
                Type type = ((ParameterizedType) superClass).getActualTypeArguments()[0];
                entity = JSON.parseObject(jso.optString("entity"), type);
                doAction(entity, function);
            } else {
                doAction(null, function);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (com.alibaba.fastjson.JSONException e) {
            e.printStackTrace();
        }

    }
}
