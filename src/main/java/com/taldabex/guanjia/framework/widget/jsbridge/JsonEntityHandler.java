/*
 * Turns a bridge message into a typed bean. doParse reads data as a JSON object and converts its
 * entity value with fastjson into the class given to the constructor. It then hands the result,
 * together with the callback, to the subclass's doAction.
 */
package com.taldabex.guanjia.framework.widget.jsbridge;

import com.alibaba.fastjson.JSON;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于处理 json数据转换成 实体bean
 * 使用的json转换方法是fastjson的
 */
public abstract class JsonEntityHandler<T> {

        /**
         * Holds the last parsed entity and is overwritten by each parse that finds an entity key.
         */
        private T entity;
        private Class<T> clazz;

        /**
         * string转式实体bean对象
         */
        public JsonEntityHandler(Class<T> clazz){
            this.clazz = clazz;
        }

        /**
         * 根据action获取json中的数据
         */
        public abstract String getAction();


        /**
         * 传入json字符串转换成实体bean
         */
        protected void doParse(String data,ResponseCallback callback){
            JSONObject obj = null;
            try {
                obj = new JSONObject(data);
                // A missing entity key still reaches doAction, with null. Invalid JSON only prints
                // the exception and never calls doAction.
                if(obj.has("entity")){
                    entity = JSON.parseObject(obj.optString("entity"),clazz);
                    doAction(entity,callback);
                } else{
                    doAction(null,callback);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * 处理数据,如果不需要处理返回数据时直接把返回数据传入 callback的response方法即可
         */
        public abstract void doAction(T entity,ResponseCallback callback);

    }
