/*
 * Produces sample JSON for a bean class by creating it through its no-argument constructor and
 * serializing it with fastjson. A ValueFilter swaps each value as it is written: null String
 * fields take properties.aString, int, boolean and long values pass through, List fields become
 * five new element instances, and other fields become a new instance of their declared type.
 * WriteMapNullValue keeps null properties in the output. Any instantiation failure yields "".
 */
package com.selvevio.plugin.common.library.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.serializer.ValueFilter;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GenerateBeanUtils {

    public OnJsonHandleListener mListener;

    /**
     * 根据传入的类、属性值 制造json字符串
     */
    public static <E> String generateTestData(Class<E> clazz, final Properties properties) {
        // Stays "" when the bean cannot be instantiated.
        String jsonData = "";
        try {
            Object o = clazz.newInstance();
            jsonData = JSON.toJSONString(o, new ValueFilter() {
                @Override
                public Object process(Object object, String name, Object value) {
                    try {
                        // The JSON property name is looked up as a field declared directly on the
                        // runtime class; inherited or renamed properties throw
                        // NoSuchFieldException and keep their original value.
                        Field filed = object.getClass().getDeclaredField(name);
                        filed.setAccessible(true);
                        Class<?> filedType = filed.getType();
                        if (filedType == String.class) {
                            if (value == null) {
                                value = properties.aString;
                            }
                            return value;
                        } else if (filedType == int.class || filedType == boolean.class || filedType == long.class) {
                            return value;
                        } else if (List.class.isAssignableFrom(filedType)) {
                            List<Object> list = new ArrayList<Object>();
                            Type type = filed.getGenericType();
                            if (type == null) {
                                return null;
                            } else {
                                Class<?> aclass = null;
                                if (type instanceof ParameterizedType) { // 判断获取的类型是否是参数类型
                                    Type argType = ((ParameterizedType) type).getActualTypeArguments()[0]; // 强制转型为带参数的泛型类型，
                                    // Element types that are not a plain Class, such as wildcards
                                    // or nested generics, and raw List fields give an empty list.
                                    aclass = argType instanceof Class ? (Class<?>) argType : null;
                                }
                                // 在取得第一个参数 （就是数组中存储的参数类型）
                                int length = 5;
                                try {
                                    // If creating an element fails midway, the elements already
                                    // created stay in the list.
                                    for (int j = 0; aclass != null && j < length; j++) {
                                        list.add(aclass.newInstance());
                                    }
                                } catch (InstantiationException e) {
                                    e.printStackTrace();
                                } catch (IllegalAccessException e) {
                                    e.printStackTrace();
                                }
                            }
                            return list;
                        } else {
                            // Any value already present is replaced by a fresh default instance of
                            // the declared type.
                            return filedType.newInstance();
                        }
                    } catch (NoSuchFieldException e) {
                        e.printStackTrace();
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    return value;
                }
            }, SerializerFeature.WriteMapNullValue);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return jsonData;
    }

    public interface OnJsonHandleListener {
        Object onJsonHandle(String name);
    }

    /**
     * Stores the listener and returns this so calls can be chained.
     */
    public GenerateBeanUtils setListener(OnJsonHandleListener listener) {
        mListener = listener;
        return this;
    }
}
