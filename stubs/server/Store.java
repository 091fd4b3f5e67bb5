package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The backend stand-in's in-memory data, seeded from seed.json: one list of objects per top-level array. */
public class Store {
    private final JSONObject seed;

    Store() throws IOException {
        try (InputStream in = Store.class.getResourceAsStream("/server/seed.json")) {
            seed = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    public JSONObject seed() { return seed; }

    /** The stored objects of a collection, in order, in a new list (the collection is created empty when the seed has none). */
    public synchronized List<JSONObject> list(String collection) {
        JSONArray array = seed.getJSONArray(collection);
        if (array == null) {
            array = new JSONArray();
            seed.put(collection, array);
        }
        return asObjects(array);
    }

    public synchronized void add(String collection, JSONObject item) {
        list(collection);
        seed.getJSONArray(collection).add(item);
    }

    /** The first object whose field equals the value (compared as text), or null. */
    public synchronized JSONObject find(String collection, String field, Object value) {
        for (JSONObject item : list(collection)) {
            if (String.valueOf(value).equals(item.getString(field))) {
                return item;
            }
        }
        return null;
    }

    private static List<JSONObject> asObjects(JSONArray array) {
        List<JSONObject> objects = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            objects.add(array.getJSONObject(i));
        }
        return objects;
    }
}
