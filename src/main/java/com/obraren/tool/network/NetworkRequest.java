/*
 * Runs an HTTP GET on a shared thread pool, parses the JSON envelope and delivers the outcome on
 * the main thread. build only stores the url and execute does the work on each call, so one
 * request object can be executed again. request fetches the body as UTF-8 text and execute checks
 * its code field. parseData then turns the data field into the type the callback declares, which
 * dataType finds. Exactly one of onSuccess or onFailure is posted for each execute.
 */
package com.obraren.tool.network;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obraren.tool.network.response.IResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络请求：NetworkRequest.build(url).execute(callback)
 * <p>
 * 服务器以 JSON 应答 {"code":0,"msg":"","data":...}；code 为 0 时把 data 按回调的泛型解析后回调 onSuccess，
 * 否则（含网络错误、HTTP 错误）回调 onFailure。回调都在主线程。
 */
public class NetworkRequest {

    /** 网络错误、应答无法解析时的错误码 */
    public static final String ERROR_NETWORK = "-1";

    /**
     * Used for both connecting and reading, so each connect or read waits at most 10 seconds
     * before failing as ERROR_NETWORK.
     */
    private static final int TIMEOUT_MILLIS = 10_000;
    /**
     * A cached pool with no upper bound: each execute reuses an idle thread or starts a new one,
     * shared by all requests.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final String url;

    private NetworkRequest(String url) {
        this.url = url;
    }

    public static NetworkRequest build(String url) {
        return new NetworkRequest(url);
    }

    /**
     * Any exception on the worker (I/O, a status other than 200, unparsable JSON or a failed data
     * parse) becomes onFailure(ERROR_NETWORK, message), where the message is "null" if the
     * exception has none. A code other than "0", including a missing code, gives onFailure with
     * the server's code and msg.
     */
    public <T> void execute(IResponse<T> callback) {
        EXECUTOR.execute(() -> {
            // Built on the worker thread but run only on the main thread, so callbacks never run
            // on the pool.
            Runnable result;
            try {
                String text = request();
                JSONObject body = JSON.parseObject(text);
                String code = body.getString("code");
                if (!"0".equals(code)) {
                    String message = body.getString("msg");
                    result = () -> callback.onFailure(code, message);
                } else {
                    // A missing or null data field gives onSuccess(null).
                    T data = parseData(body.getString("data"), callback);
                    result = () -> callback.onSuccess(data);
                }
            } catch (Exception e) {
                String message = String.valueOf(e.getMessage());
                result = () -> callback.onFailure(ERROR_NETWORK, message);
            }
            postToMain(result);
        });
    }

    private String request() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            // Headers are read on each request, so a token set through NetworkHeaders applies from
            // the next request on.
            for (Map.Entry<String, String> header : NetworkHeaders.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            int status = connection.getResponseCode();
            // Any other status, for example 204 or 404, throws and ends in onFailure with
            // ERROR_NETWORK.
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + status + " " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                // The body is always decoded as UTF-8, whatever charset the response declares.
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            // Runs after the stream is closed and also on any failure, releasing the connection.
            connection.disconnect();
        }
    }

    /**
     * Chooses the parser by the callback's declared type. For org.json.JSONObject it uses the
     * Android JSON library, and for Object it uses fastjson's generic parse. Any other type is
     * mapped by fastjson. For FloatWindowController's IResponse<FloatWindowABBean>, the data
     * object is bound to a FloatWindowABBean.
     */
    @SuppressWarnings("unchecked")
    private static <T> T parseData(String text, IResponse<T> callback) throws Exception {
        if (text == null) {
            return null;
        }
        Type type = dataType(callback.getClass());
        if (type == org.json.JSONObject.class) {
            return (T) new org.json.JSONObject(text);
        }
        if (type == Object.class) {
            return (T) JSON.parse(text);
        }
        return JSON.parseObject(text, type);
    }

    /** 回调实现 IResponse&lt;X&gt; 时的 X；取不到时为 Object */
    private static Type dataType(Class<?> type) {
        // Walks from the callback's class up its superclasses and checks only the interfaces each
        // class declares directly; an anonymous new IResponse<Foo>() yields Foo.
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Type face : c.getGenericInterfaces()) {
                if (face instanceof ParameterizedType
                        && ((ParameterizedType) face).getRawType() == IResponse.class) {
                    Type argument = ((ParameterizedType) face).getActualTypeArguments()[0];
                    // A type variable or wildcard, for example from a generic subclass, can't be
                    // resolved here and falls back to Object.
                    return argument instanceof Class || argument instanceof ParameterizedType
                            ? argument : Object.class;
                }
            }
        }
        // Also reached when IResponse is implemented raw, because then no declared interface is a
        // ParameterizedType.
        return Object.class;
    }

    private static void postToMain(Runnable runnable) {
        // A Handler on the main looper, so posting works from any thread.
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
