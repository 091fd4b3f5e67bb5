/*
 * Parser base that, when given a JSON string and a ParseType, picks one of the inherited parse
 * methods during construction and keeps its output as an untyped result. Any exception during
 * parsing is printed and leaves the result null, so callers must check for null rather than catch.
 * afterParseError handles parsed replies the way GJWebResponseHelper handles raw ones: it shows
 * the toast, refreshes the token, and logs out on 406 or 401.
 */
package com.taldabex.guanjia.framework.parser;

import android.text.TextUtils;
import android.widget.Toast;

import com.taldabex.guanjia.framework.application.GJApplication;
import com.taldabex.guanjia.global.func.pagectrl.PageManager;
import com.taldabex.guanjia.global.func.userinfo.UserInfoUtil;
import com.selvevio.sdk.framework.parser.BaseParser;

import org.json.JSONException;

public abstract class GJBaseParser<O> extends BaseParser<O> {

    private Object result;

    /**
     * Unchecked cast to whatever type the caller assigns to, so a mismatch only fails where the
     * value is used; for example, reading a List after TypeParseJsonEntity stored an entity.
     */
    @SuppressWarnings("unchecked")
    public <T> T getResult() {
        return (T) result;
    }
    @Override
    public boolean isSuccess() {
        // A missing error code counts as failure even when the inherited check would pass.
        return mErrCode != null && super.isSuccess();
    }

    private String json;
    private String key;

    private ParseType type;

    /**
     * The no-argument and class-only constructors never call parseResult, so getResult stays null
     * for them.
     */
    public GJBaseParser() {
        entityClass = null;
    }

    public GJBaseParser(Class<O> cls) {
        entityClass = cls;

    }

    public GJBaseParser(Class<O> cls, String json, ParseType type) {
        entityClass = cls;
        this.type = type;
        this.json = json;
        // Runs right away, so the entity class, type and json must all be assigned before this
        // call.
        parseResult();
    }

    public GJBaseParser(Class<O> cls, String json, ParseType type, String key) {
        entityClass = cls;
        this.type = type;
        this.json = json;
        this.key = key;
        parseResult();
    }

    private void parseResult() {
        // Reset first, so a failed or skipped branch always leaves null rather than an earlier
        // value.
        result = null;
        switch (type) {
            case TypeParseJson: {
                try {
                    result = parseJson(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }

            case TypeParseJsonArray: {
                try {
                    result = parseJsonArray(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }

            case TypeParseJsonArrayByKey: {

                // The keyed variants skip parsing when the key is empty, which gives a null result
                // with no log.
                if (!TextUtils.isEmpty(key)) {
                    try {
                        result = parseJsonArray(json, key);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }

            case TypeParseJsonEntity: {
                try {
                    result = parseJsonEntity(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }

            case TypeParseJsonEntityByKey: {
                if (!TextUtils.isEmpty(key)) {
                    try {
                        result = parseObjectForKey(json, key);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
        }
    }

    /**
     * 解析后统一处理：提示信息、更新token、登录失效时退出登录
     */
    @Override
    protected void afterParseError() {
        // Only the success branch handles the toast and the token; the failure branch shows no
        // message here.
        if(isSuccess()){
            if (mToast != null && mToast.length() > 0){
                Toast.makeText(GJApplication.getContext(), mToast,Toast.LENGTH_SHORT).show();
            }
            if (!TextUtils.isEmpty(baseToken)){
                boolean islogin = UserInfoUtil.getInstance().isLogin();
                if (islogin && !baseToken.equals(UserInfoUtil.getInstance().getUserToken())) {
                    UserInfoUtil.getInstance().setUserToken(baseToken);
                }
            }
        }else {
            // The codes are matched by substring with contains, while GJWebResponseHelper uses
            // exact equals.
            if(mErrCode != null && (mErrCode.contains("406") || mErrCode.contains("401"))){
                if (GJApplication.isMainActivityStarted) {
                    PageManager.getInstance().logout();
                }
            }
        }
    }

    /***
     * 解析方式：
     * TypeParseJson            用最基础的方式解析对象，适用于最原始的没有自定义判断方式的想要自己处理数据
     * TypeParseJsonArray       用最基础的方式解析数组，适用于最原始的没有自定义判断方式的想要自己处理数据
     * TypeParseJsonArrayByKey  根据key值解析获取数组
     * TypeParseJsonEntity      解析整个Json对象变成Entity
     * TypeParseJsonEntityByKey 根据key值返回Entity实体
     */
    public enum ParseType {
        TypeParseJson,

        TypeParseJsonEntity,
        TypeParseJsonEntityByKey,

        TypeParseJsonArray,
        TypeParseJsonArrayByKey
    }

}
