/*
 * Callback for upload responses that keeps the raw body, fills the shared envelope fields, then
 * parses the payload into T with fastjson. By default it reads the "list" key inside the data
 * node, and a caller-supplied class can override the element type of a List result. Any failure
 * returns the response with code "-1" and a fixed message.
 */
package com.selvevio.sdk.framework.http3.response.callback;

import com.alibaba.fastjson.JSON;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http3.convert.StringConvert;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.utils.HttpLogger;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public abstract class QDHttpUpLoadFileCallback<T> extends QDAbsCallback<T> {
    private String parserKey = "list";    //数据节点的根key
    private boolean isListData;
    /**
     * When this is set and T is a List, it is used for the array elements instead of the class
     * read from the type argument.
     */
    private Class<T> listParserClzz;

    public QDHttpUpLoadFileCallback(){}

    public QDHttpUpLoadFileCallback(String parserKey){
        this.parserKey = parserKey;
    }

    public QDHttpUpLoadFileCallback(String parserKey,Class clzz) {
        this.parserKey = parserKey;
        this.listParserClzz = clzz;
    }

    public Class<T> getListParserClzz() {
        return listParserClzz;
    }

    public void setListParserClzz(Class listParserClzz) {
        this.listParserClzz = listParserClzz;
    }

    @Override
    public QDResponse<T> convertSuccess(QDResponse<T> response) throws Exception {
        try {
            String noParserJson = StringConvert.create().convertSuccess(response);
            response.setNoParserJson(noParserJson);
            HttpLogger.e(noParserJson);

            Class<T> t;
            // The type is always read from the subclass's generic superclass, so T must be fixed
            // by a subclass. No constructor takes a type.
            ParameterizedType genType = (ParameterizedType) getClass().getGenericSuperclass();
            Type[] actualTypeArguments = genType.getActualTypeArguments();
            // Keeps the full type argument for object parsing, so a generic object such as
            // Page<Foo> parses with its arguments. In the List case without listParserClzz it is
            // narrowed to the element type, while the array path uses t.
            Type type = actualTypeArguments[0];
            if(actualTypeArguments[0].toString().contains(List.class.getName())){
                if(listParserClzz==null){
                    ParameterizedType tType = ((ParameterizedType)actualTypeArguments[0]);
                    type = tType.getActualTypeArguments()[0];
                    t = (Class<T>) ((ParameterizedType) actualTypeArguments[0]).getActualTypeArguments()[0];
                }else{
                    t = listParserClzz;
                }
                isListData = true;
            }else{
                t = (Class<T>) actualTypeArguments[0];
                isListData = false;
            }

            // When T is exactly BaseBean, payload parsing is skipped. The rewritten parserKey
            // persists for later responses on this instance.
            if(!isListData && t.getName().equals(BaseBean.class.getName())){
                parserKey = "noParser"; //无需解析data
            }

            JSONObject jsonObject = new JSONObject(noParserJson);
            parserJsonCommonData(jsonObject,response);
            if(parserKey==null || parserKey.equals("noParser")){
                response.setData((T) new BaseBean());
            }else {
                String dataJson;
                if(parserKey.equals("data")){
                    dataJson = jsonObject.optString(parserKey);
                }else{
                    // With the default key "list", the body is expected to look like
                    // {"data":{"list":[...]}}. A missing data object throws and is reported as
                    // "-1".
                    dataJson = jsonObject.getJSONObject("data").optString(parserKey);
                }
                if (isListData) {
                    response.setData((T) JSON.parseArray(dataJson, t));
                } else {
                    response.setData( JSON.parseObject(dataJson, type));
                }
            }
        } catch (Exception e) {
            // Overrides any code already parsed, so isSuccess reports failure.
            e.printStackTrace();
            response.setMsg("上传出错");
            response.setCode("-1");
        }
        return response;
    }

    public String getParserKey() {
        return parserKey;
    }

    public void setParserKey(String parserKey) {
        this.parserKey = parserKey;
    }
}
