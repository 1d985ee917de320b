/*
 * Wraps one shared Android Async HTTP client so that every request made through these static
 * methods uses the same settings, applied once when the class loads: circular redirects allowed,
 * and 15-second connect and response timeouts. The get and post overloads forward straight to that
 * client. All but the three-argument post return its RequestHandle, and the cancel methods act on
 * the same client.
 */
package com.rt.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import cz.msebera.android.httpclient.HttpEntity;

/****
 * 网络请求工具类
 */
@Deprecated
public class RTHttpUtil {
    private static AsyncHttpClient client = new AsyncHttpClient();


    static {
        // Lets a redirect chain that revisits a URL continue instead of failing.
        client.getHttpClient().getParams().setParameter("http.protocol.allow-circular-redirects", true);
        // The values are milliseconds, so 15 * 1000 is 15 seconds.
        client.setTimeout(15 * 1000);
        client.setConnectTimeout(15 * 1000);
        client.setResponseTimeout(15 * 1000);

    }

    /**
     * Returns the shared instance itself, so settings changed through it affect every later call
     * made through this class.
     */
    public static AsyncHttpClient getClient() {

        return client;
    }

    public static RequestHandle get(String urlString, AsyncHttpResponseHandler res) {
        return client.get(urlString, res);
    }

    public static RequestHandle get(final String urlString, final RequestParams params, AsyncHttpResponseHandler res) {

        return client.get(urlString, params, res);
    }

    /**
     * Java picks among these overloads by the handler's static type, so a JsonHttpResponseHandler
     * or BinaryHttpResponseHandler variable selects its own overload.
     */
    public static RequestHandle get(String urlString, JsonHttpResponseHandler res) {
        return client.get(urlString, res);
    }

    public static RequestHandle get(String urlString, RequestParams params, JsonHttpResponseHandler res) {
        return client.get(urlString, params, res);
    }

    public static RequestHandle get(String url, BinaryHttpResponseHandler responseHandler) {
        return client.get(url, responseHandler);
    }

    public static void post(String url, RequestParams params, ResponseHandlerInterface handlerInterface) {
        client.post(url, params, handlerInterface);
    }

    public static RequestHandle post(Context context, String url, HttpEntity entity, String contentType,
                                     ResponseHandlerInterface responseHandler) {
        return client.post(context, url, entity, contentType, responseHandler);

    }

    /**
     * Cancels the requests the client has grouped under this Context. Of these wrappers, only the
     * post that takes a Context supplies one.
     */
    public static void cancelRequests(Context context, boolean mayInterruptIfRunning) {
        client.cancelRequests(context, mayInterruptIfRunning);
    }

    public static void cancelAllRequests(boolean mayInterruptIfRunning) {
        client.cancelAllRequests(mayInterruptIfRunning);
    }
}
