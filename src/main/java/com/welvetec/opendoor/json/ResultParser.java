/*
 * Parses a JSON envelope of code, message and data into Result<T>, building a parameterized Result
 * type by hand so that Gson deserializes data as the requested class. A parse exception becomes a
 * Result with code -101, null data and the exception message, so the caller gets a Result in place
 * of an exception.
 */
package com.welvetec.opendoor.json;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 结果通用解析器
 */
public final class ResultParser {

    /**
     * parse data to result
     */
    public static <T> Result<T> parse(Class<T> clazz, String data) {
        Result<T> result = null;
        try {
            Gson gson = new Gson();
            // A Class object cannot carry a generic argument, so this anonymous ParameterizedType
            // describes Result with clazz as its single type argument.
            Type type = new ParameterizedType() {

                @Override
                public Type getRawType() {
                    return Result.class;
                }

                @Override
                public Type getOwnerType() {
                    return null;
                }

                @Override
                public Type[] getActualTypeArguments() {
                    Type[] types = new Type[]{clazz};
                    return types;
                }
            };
            result = gson.fromJson(data, type);
        } catch (Exception e) {
            e.printStackTrace();
            result = new Result<T>();
            result.code = -101;
            result.data = null;
            result.message = e.getMessage();
        }
        return result;
    }

    public static class Result<T> {
        private int code;
        private String message;
        private T data;

        public final String getMessage() {
            return this.message;
        }

        public final T getData() {
            return this.data;
        }

        /**
         * Success is read from the data object, not from code: data needs a public field named
         * flag, since getField finds only public ones, whose value equals the String "Y". Null
         * data, a missing field or any reflection error gives false, and a flag of "N" gives false
         * as well.
         */
        public final boolean isSuccess() {
            if (this.data != null) {
                try {
                    Field f = this.data.getClass().getField("flag");
                    if (f != null) {
                        f.setAccessible(true);
                        Object flag = f.get(this.data);
                        return flag != null && "Y".equals(flag) ? true : false;
                    }
                } catch (Exception e) {
                }
            }
            return false;
        }
    }
}
