/*
 * Picks how Retrofit turns answers and request values into HTTP bodies, by the declared type.
 * String takes the raw text, JSONObject parses that text with org.json and turns a parse failure
 * into an IOException, and every other type is read by the shared AppfacUserSDK.gson from the
 * body's character stream. For requests, a RequestBody passes through as it is, a JSONObject is
 * sent as its own text, and anything else is written by the same Gson, all under the JSON media
 * type.
 */
package com.fenralia.app.user.net;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Retrofit converter of the app's APIs: answers are read as org.json JSONObject, String, or any
 * other type with Gson;
 * request bodies (@Body objects, maps) are sent as JSON written by Gson.
 */
public class JSONObjectConvertFactory extends Converter.Factory {
    private static final MediaType JSON = MediaType.parse("application/json; charset=UTF-8");

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type == String.class) {
            return ResponseBody::string;
        }
        if (type != JSONObject.class) {
            return body -> {
                // try-with-resources closes the body once Gson has read it, also when reading
                // throws.
                try (ResponseBody closing = body) {
                    return AppfacUserSDK.gson.fromJson(closing.charStream(), type);
                }
            };
        }
        return (Converter<ResponseBody, JSONObject>) body -> {
            String text = body.string();
            try {
                return new JSONObject(text);
            } catch (JSONException e) {
                // The raw text goes into the message, so Retrofit reports the answer that failed
                // to parse as an I/O failure that shows what was received.
                throw new IOException("not a JSON object: " + text, e);
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return (Converter<Object, RequestBody>) value -> {
            // A body the caller built is sent unchanged and keeps its own media type instead of
            // being rewritten as JSON.
            if (value instanceof RequestBody) {
                return (RequestBody) value;
            }
            String json = value instanceof JSONObject ? value.toString() : AppfacUserSDK.gson.toJson(value);
            return RequestBody.create(JSON, json);
        };
    }
}
