/*
 * Runs each request the services build off the calling thread. The entry points pick GET or POST
 * and hand off to request, which queues the work on a shared cached thread pool. send does the
 * HTTP exchange and returns the body text, and toJava turns the parsed JSON into plain maps, lists
 * and boxed values. Several requests can be in flight at once, and their replies may come back in
 * any order. The context field is read only when a token is added.
 */
package com.by.yuquan.app.service;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends the services' requests to the server on a worker thread and hands the JSON reply, as
 * HashMap/ArrayList with integral numbers kept integral, to the listener on that thread.
 * success gets the whole reply whatever its code; fail gets {"msg": ...} when the request fails.
 */
public class BaseServiceImp {
    /**
     * One pool is shared by all service instances. A cached pool starts a new thread whenever none
     * is idle, so requests don't wait behind each other.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    protected Context context;

    protected BaseServiceImp(Context context) {
        this.context = context;
    }

    /**
     * The service subclasses are singletons that call this from getInstance, so the context is
     * whichever caller asked last.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /** POST of the params as a form. */
    protected void call(String url, HashMap<String, String> params, OnLoadListener<HashMap> callBack) {
        request("POST", url, params, callBack);
    }

    /** POST with the stored login token added as "token". */
    protected void callAsToken(String url, HashMap<String, String> params, OnLoadListener<HashMap> callBack) {
        // The token is written into the caller's own map, on the caller's thread, before the
        // request is queued.
        params.put("token", String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")));
        request("POST", url, params, callBack);
    }

    /** POST whose every reply, whatever its code, goes to the listener. */
    protected void callBackAll(String url, HashMap<String, String> params, OnLoadListener<HashMap> callBack) {
        request("POST", url, params, callBack);
    }

    /** GET with the params in the query string. */
    protected void callGet(String url, HashMap<String, String> params, OnLoadListener<HashMap> callBack) {
        request("GET", url, params, callBack);
    }

    /** GET of plain data, such as the welcome and guide images. */
    protected void requestNetData(String url, HashMap<String, String> params, OnLoadListener<HashMap> callBack) {
        request("GET", url, params, callBack);
    }

    private void request(String method, String url, HashMap<String, String> params, OnLoadListener<HashMap> callBack) {
        EXECUTOR.execute(() -> {
            HashMap reply;
            try {
                // Any failure lands in the catch below and the listener gets fail instead of
                // success. That covers connecting, a status of 400 or more (getInputStream
                // throws), unparsable text, or a top-level value that is not an object (the cast
                // throws).
                reply = (HashMap) toJava(JsonParser.parseString(send(method, url, params)));
            } catch (Exception e) {
                HashMap<String, Object> error = new HashMap<>();
                // e.getMessage() may be null, in which case the msg ends in "null".
                error.put("msg", "网络请求失败:" + e.getMessage());
                if (callBack != null) {
                    callBack.fail(error);
                }
                return;
            }
            if (callBack != null) {
                callBack.success(reply);
            }
        });
    }

    private String send(String method, String url, HashMap<String, String> params) throws Exception {
        Uri.Builder form = new Uri.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // A null value is sent as an empty parameter rather than failing the request.
            form.appendQueryParameter(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        // Uri.Builder percent-encodes keys and values, so the encoded query is ready to use as a
        // form body: {"id": "1 2"} gives "id=1%202".
        String query = form.build().getEncodedQuery();
        String target = url;
        // With no params the query is null, so a GET goes to the url unchanged and a POST sends an
        // empty body. If the url already has a "?", the params are joined with "&".
        if ("GET".equals(method) && !TextUtils.isEmpty(query)) {
            target = url + (url.contains("?") ? "&" : "?") + query;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
        // Waits at most 10 s to connect and 15 s between reads; a timeout throws and ends in fail.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(15000);
        connection.setRequestMethod(method);
        if ("POST".equals(method)) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write((query == null ? "" : query).getBytes("UTF-8"));
            }
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                body.write(buffer, 0, n);
            }
            // The body is decoded as UTF-8 whatever charset the server declares.
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Converts recursively: objects become LinkedHashMaps, keeping key order; arrays become
     * ArrayLists; JSON null becomes null; booleans become Boolean; strings become String.
     */
    private static Object toJava(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonObject()) {
            HashMap<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> entry : ((JsonObject) element).entrySet()) {
                map.put(entry.getKey(), toJava(entry.getValue()));
            }
            return map;
        }
        if (element.isJsonArray()) {
            ArrayList<Object> list = new ArrayList<>();
            for (JsonElement item : (JsonArray) element) {
                list.add(toJava(item));
            }
            return list;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            BigDecimal number = primitive.getAsBigDecimal();
            // A number with no fractional part, as written or after trailing zeros are stripped,
            // counts as integral. "5" and "5.00" give Integer 5, "3000000000" gives a Long, and
            // "1.5" gives Double 1.5.
            if (number.scale() <= 0 || number.stripTrailingZeros().scale() <= 0) {
                long value = number.longValue();
                // Integer when the value fits in an int, otherwise Long.
                return value == (int) value ? (Object) (int) value : (Object) value;
            }
            return number.doubleValue();
        }
        return primitive.getAsString();
    }
}
