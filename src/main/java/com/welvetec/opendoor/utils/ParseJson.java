/*
 * Reads the server's JSON replies in two ways. parseResult maps a whole reply through Gson into
 * Result with a typed data field. The byte-array helpers probe single fields with org.json and
 * fold parse failures into false, null or an empty string. A reply passes isCheckSucError when its
 * top-level err reads as 0 and data.flag is "Y". parseStringJson and parseJson walk
 * slash-separated key paths by re-parsing each nested object's text.
 */
package com.welvetec.opendoor.utils;

import com.google.gson.Gson;
import com.welvetec.opendoor.Logdeal;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseJson {
    public final static String err = "err";
    public static final String error = "err";
    public final static String MSG = "msg";
    public final static String DATA = "data";
    public final static String flag = "flag";
    public static final String user_door_list = "user_door_list";
    public final static String door_mac = "mac";
    public final static String key = "key";
    /**
     * Gson reads generic type arguments from a ParameterizedType, so this hand-built one tells it
     * that Result's T is the given class. Passing Result.class alone would leave data in Gson's
     * default map form.
     */
    static ParameterizedType type(final Class raw, final Type... args) {
        return new ParameterizedType() {
            public Type getRawType() {
                return raw;
            }

            public Type[] getActualTypeArguments() {
                return args;
            }

            public Type getOwnerType() {
                return null;
            }
        };
    }

    /**
     * Missing top-level keys leave err at 0 and the other fields null. A null or empty json
     * returns null, and malformed JSON makes Gson throw JsonSyntaxException to the caller.
     */
    public static <T> Result<T> parseResult(Class<T> clazz, String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, type(Result.class, clazz));
    }

    public static class Result<T> {
        private int err;
        private String msg;
        private String log;

        private T data;

        public int getErr() {
            return err;
        }

        public void setErr(int err) {
            this.err = err;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getLog() {
            return log;
        }

        public void setLog(String log) {
            this.log = log;
        }

        public T getData() {
            return data;
        }

        public void setData(T data) {
            this.data = data;
        }

        /**
         * getField finds only public fields, including inherited ones, and throws
         * NoSuchFieldException rather than returning null. That exception is caught, so a data
         * type without a public flag field, a null data, or a flag other than the String "Y" all
         * give false.
         */
        public boolean checkSuccess() {
            if (data != null) {
                try {
                    Field field = data.getClass().getField(ParseJson.flag);
                    if (field != null) {
                        field.setAccessible(true);
                        Object value = field.get(data);
                        return value != null && "Y".equals(value);
                    }
                } catch (Exception e) {

                }
            }
            return false;
        }
    }

    /**
     * Returns true only when the body parses and its data object has flag "Y". A missing data
     * object makes the chained call throw, and that is caught and logged, giving false. The bytes
     * are decoded with the platform default charset.
     */
    public static final boolean isCheckSuc(byte[] responseBody) {
        boolean isFail = false;
        try {
            isFail = "Y".equals(new org.json.JSONObject(new String(responseBody)).optJSONObject(DATA).optString(flag));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return isFail;
    }
    /**
     * True only when data.flag is "Y" and err reads as 0; isCheckError runs only when the flag
     * check passes.
     */
    public static final boolean isCheckSucError(byte[] responseBody){
        Logdeal.D("ParseJson"," isCheckSucError "+isCheckSuc(responseBody)+" "+isCheckSuc(responseBody));
       return isCheckSuc(responseBody)&&isCheckError(responseBody);
    }
    /**
     * Returns true when err is 0. A missing err also reads as 0 and so returns true, while
     * unparsable input returns false.
     */
    public static final boolean isCheckError(byte[] responseBody) {
        boolean errIsZero = false;
        try {
            // optInt also coerces a numeric string such as "0", and it returns 0 for a value it
            // cannot turn into a number, so a non-numeric err reads as 0 too.
            int err = new org.json.JSONObject(new String(responseBody)).optInt(error);
            if(err==0) {
                errIsZero = true;
            }else{
                errIsZero=false;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return errIsZero;
    }

    /**
     * True only when data holds a non-empty array under the key named by type. A missing key
     * leaves arrays null, and the resulting exception is caught, so that case also gives false.
     */
    public static final boolean isUpdateSuc(String type, byte[] responseBody) {
        try {
            org.json.JSONObject data = new org.json.JSONObject(new String(responseBody)).optJSONObject(DATA);
            if (data != null) {
                org.json.JSONArray arrays = data.optJSONArray(type);
                if (arrays.length() > 0) {
                    return true;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Joins the mac value of every entry in data.user_door_list with "@"; for example, entries
     * with mac "A" and "B" give "A@B". Returns null when data or the list is absent or the list is
     * empty. An entry without mac adds an empty string, so "A" followed by a mac-less entry gives
     * "A@". A non-object entry stops the loop by exception and returns what was joined so far.
     */
    public static final String getUserDoorListInfo(byte[] responseBody) {
        String macList = null;
        try {
            org.json.JSONObject data = new org.json.JSONObject(new String(responseBody)).optJSONObject(DATA);
            if (data != null) {
                org.json.JSONArray doorInfoList = data.optJSONArray(user_door_list);
                String mac;
                org.json.JSONObject door;
                int i = 0;
                while (i < doorInfoList.length()) {
                    door = doorInfoList.optJSONObject(i);
                    mac = door.optString(door_mac);
                    if (i == 0) {
                        macList = mac;
                    } else {
                        macList += ("@" + mac);
                    }
                    i++;
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return macList;
    }

    /**
     * Returns the top-level msg, or "" when it is absent or the body cannot be parsed.
     */
    public static final String getMessage(byte[] responseBody) {
        String message = "";
        try {
            org.json.JSONObject respObject = new org.json.JSONObject(new String(responseBody));
            message = respObject.optString(MSG);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return message;
    }

    /**
     * 仅解析JSONObject's opt 到的String对象
     *
     * @param json
     * @param regex 欲解析的key 内部使用/解析 例如：data/data/data/code
     * @return
     * @throws org.json.JSONException
     */
    public static String parseStringJson(String json, String regex) throws JSONException {
        org.json.JSONObject obj = new org.json.JSONObject(json);
        return parseStringJson(obj, regex);
    }

    /**
     * Splits the path at the first "/" and recurses on the rest. For "data/code", the text of data
     * is read with optString and parsed again as an object before code is read from it. A missing
     * intermediate key gives "", which fails to parse and throws JSONException to the caller. A
     * missing last key gives "", and a path starting with "/" is looked up whole.
     */
    public static String parseStringJson(JSONObject obj, String regex) throws JSONException {

        String value = null;
        int index = regex.indexOf("/");
        if (index > 0) {
            value = obj.optString(regex.substring(0, index)).toString();
            value = parseStringJson(value, regex.substring(index + 1));
        } else {
            value = obj.optString(regex).toString();
        }

        return value;

    }

    /**
     * 解析JSONObject's opt 到的基本类型
     *
     * @param clazz 基本类型的包装类型 支持Integer Long String Boolean Double
     * @param json
     * @param regex 欲解析的key 内部使用/解析 例如：data/data/data/code
     * @return
     * @throws org.json.JSONException
     */
    public static <T> T parseJson(Class<T> clazz, String json, String regex) throws JSONException {
        org.json.JSONObject obj = new org.json.JSONObject(json);
        return parseJson(clazz, obj, regex);
    }

    /**
     * Walks the path like parseStringJson. Integer and Long use optInt and optLong, so a missing
     * key yields 0, not null. Any class matching none of the branches yields null.
     */
    public static <T> T parseJson(Class<T> clazz, JSONObject obj, String regex) throws JSONException {

        T value = null;
        int index = regex.indexOf("/");
        if (index > 0) {
            String key = obj.optString(regex.substring(0, index)).toString();
            value = parseJson(clazz, key, regex.substring(index + 1));
        } else if (clazz.isAssignableFrom(String.class)
                || clazz.isAssignableFrom(Boolean.class)
                || clazz.isAssignableFrom(Double.class)) {
            // The raw stored value is returned unchecked. A missing key gives null, and a value of
            // another type, such as an Integer asked for as Double, surfaces as ClassCastException
            // where the caller assigns it. Object also takes this branch, because String is
            // assignable to it.
            Object objValue = obj.opt(regex);
            if (objValue != null) {
                value = (T) objValue;
            }
        } else if (clazz.isAssignableFrom(Integer.class)) {
            Integer i = obj.optInt(regex);
            value = (T) i;
        } else if (clazz.isAssignableFrom(Long.class)) {
            Long i = obj.optLong(regex);
            value = (T) i;
        }
        return value;

    }
}
