/*
 * Unwraps a JSON response by pulling out one named member and converting only that member into the
 * target class.
 */
package com.module.converter;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class APIDeserializer<T> implements JsonDeserializer<T> {
    private String mKey;
    private Class<T> mClass;

    public APIDeserializer(Class<T> clz, String key) {
        mClass = clz;
        mKey = key;
    }

    @Override
    public T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A missing key gives null content, which Gson turns into a null result. A non-object
        // input throws instead.
        JsonElement content = json.getAsJsonObject().get(mKey);
        return new Gson().fromJson(content, mClass);
    }
}
