/*
 * Parses a JSON string whose "entity" member holds a skip description into a SkipBean. org.json
 * reads the outer object, then fastjson binds the entity text to the bean. All callers share one
 * lazily created instance.
 */
package com.taldabex.guanjia.global.business.skipmodel;

import com.alibaba.fastjson.JSON;
import com.taldabex.guanjia.global.business.skipmodel.bean.SkipBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说明：从json的entity字段解析出SkipBean
 */

public class SkipModelParser {
    private static SkipModelParser instance = null;
    public static synchronized SkipModelParser getInstance() {
        if(instance == null){
            instance = new SkipModelParser();
        }
        return instance;
    }

    //解析得到skip对象
    public SkipBean parseSkipBean(String data){
        // Stays null when the input has no "entity" key or cannot be parsed, so callers must check
        // for null.
        SkipBean skipBean = null;
        try {
            JSONObject json = new JSONObject(data);
            if(json.has("entity")){
                String entity = json.optJSONObject("entity").toString();
                skipBean = (SkipBean)JSON.parseObject(entity, SkipBean.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return skipBean;
    }

}
