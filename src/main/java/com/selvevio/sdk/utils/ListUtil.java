/*
 * Deep-copies a list by serializing it to bytes and reading it back, so the copy shares no objects
 * with the source.
 */
package com.selvevio.sdk.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 列表工具
 */
public class ListUtil {

    /**
     * 通过序列化深拷贝列表，元素需实现Serializable；失败时返回空列表
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> deepCopy(List<T> src) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            // Wrapping in ArrayList makes the serialized object Serializable whatever the source
            // list type is, so the copy is always an ArrayList.
            oos.writeObject(new ArrayList<>(src));
            oos.close();
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(bos.toByteArray()));
            List<T> copy = (List<T>) ois.readObject();
            ois.close();
            return copy;
        } catch (Exception e) {
            e.printStackTrace();
            // A null src, a non-serializable element or any stream error ends here as a new empty
            // list.
            return new ArrayList<>();
        }
    }
}
