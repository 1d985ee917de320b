/*
 * Sends HTTP requests through three client libraries (Volley, OkHttp and Android Async HTTP) and
 * reports each one to a single Callback: onReqState with START when the request starts, then
 * onSuccess with a JSONObject or onFailure, then onReqState with FINISH. The Volley methods share
 * one lazily built request queue, and post sends the text after the URL's '?' as a JSON body.
 * getByOk gets its OkHttp results on a worker thread and wraps them in DataStub messages for
 * UIThreadHandler, which calls the Callback on its looper's thread. STATE, SUCCESS and FAILURE are
 * separate bits that the handler tests in that order.
 */
package com.rt.http;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * Desc  协议请求
 */

public class MReq {


    /**
     * Issues a Volley request for a JSON object with no body. Volley delivers both listeners on
     * the main thread, and each listener reports FINISH after onSuccess or onFailure, passing the
     * response or the error message as the argument.
     */
    public static void get(Context ctx, String url, final Callback callback) {
        // The queue is built once, from whichever Context arrives first, and is then shared by get
        // and post.
        if (mRQ == null) {
            mRQ = Volley.newRequestQueue(ctx);
        }
        JsonObjectRequest jor = new JsonObjectRequest(url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                callback.onSuccess(response);
                callback.onReqState(FINISH, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // getMessage comes from Throwable and can be null, so onFailure and onReqState may
                // both receive null here.
                callback.onFailure(error.getMessage());
                callback.onReqState(FINISH, error.getMessage());
            }
        });
        mRQ.add(jor);
        // START is reported after the request is queued, but Volley posts results to the main
        // thread, so a caller on the main thread still sees START before any result.
        callback.onReqState(START, "");
    }

    /**
     * POST: the message after the '?' travels as the body, so a password never stands in the URL.
     */
    public static void post(Context ctx, String url, final Callback callback) {
        if (mRQ == null) {
            mRQ = Volley.newRequestQueue(ctx);
        }
        final String[] parts = url.split("\\?", 2);
        JsonObjectRequest jor = new JsonObjectRequest(com.android.volley.Request.Method.POST, parts[0], new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                callback.onSuccess(response);
                callback.onReqState(FINISH, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onFailure(error.getMessage());
                callback.onReqState(FINISH, error.getMessage());
            }
        }) {

            @Override
            public String getBodyContentType() {
                // Both overrides replace JsonObjectRequest's own empty body with the raw text
                // taken from the URL.
                return "application/json";
            }

            @Override
            public byte[] getBody() {
                // The explicit UTF-8 keeps non-ASCII values independent of the platform's default
                // charset.
                return parts[1].getBytes(Charset.forName("UTF-8"));
            }
        };
        mRQ.add(jor);
        callback.onReqState(START, "");
    }


    public static void getByOk(String url, final Callback callback) {
        // The START stub is posted before the call is enqueued, and the handler processes messages
        // in the order they were sent, so START always precedes the result.
        UIThreadHandler.DataStub stateData = UIThreadHandler.DataStub.obtain();
        stateData.type = STATE;
        stateData.state = START;
        stateData.callback = callback;
        UIThreadHandler.postMessage(stateData);
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        // enqueue runs these callbacks on an OkHttp worker thread, which is why results travel
        // through UIThreadHandler instead of calling the Callback directly.
        client.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
            // One stub serves whichever callback runs. Its state stays at the default 0, but
            // handleMessage never reads it, because the type is not STATE.
            UIThreadHandler.DataStub resultData = UIThreadHandler.DataStub.obtain();

            @Override
            public void onFailure(Request request, IOException e) {
                resultData.callback = callback;
                resultData.extra = e.getMessage();
                resultData.type = FAILURE;
                UIThreadHandler.postMessage(resultData);
            }

            @Override
            public void onResponse(com.squareup.okhttp.Response response) throws IOException {
                resultData.callback = callback;
                resultData.extra = response.body().string();
                resultData.type = SUCCESS;
                UIThreadHandler.postMessage(resultData);
            }
        });
    }

    /**
     * parseResponse builds a JSONObject from the raw body for both outcomes, so onFailure here
     * receives the parsed error body rather than a message string.
     */
    public static void postByAsync(String url, final RequestParams params, final Callback callback) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(url, params, new BaseJsonHttpResponseHandler<JSONObject>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, JSONObject response) {
                callback.onSuccess(response);
                callback.onReqState(FINISH, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, JSONObject errorResponse) {
                callback.onFailure(errorResponse);
                callback.onReqState(FINISH, errorResponse);
            }

            @Override
            protected JSONObject parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                return new JSONObject(rawJsonData);
            }
        });
        callback.onReqState(START, "");
    }

    private static RequestQueue mRQ;

    /**
     * Marks ints meant to hold START, INTERMEDIATE or FINISH. It declares no retention and
     * enforces nothing.
     */
    public @interface ReqState {
    }

    public static final int START = 0;
    public static final int INTERMEDIATE = 1;
    public static final int FINISH = 2;

    /**
     * Each code is a distinct single bit, so handleMessage can test it with a mask. Any type that
     * is neither STATE nor SUCCESS is handled as a failure.
     */
    private static final int STATE = 1 << 20;
    private static final int FAILURE = 1 << 16;
    private static final int SUCCESS = 1 << 12;

    /**
     * onFailure gets a String from get, post and getByOk but a JSONObject from postByAsync. The
     * second argument of onReqState likewise varies by method and path.
     */
    public interface Callback {
        void onFailure(Object t);

        void onSuccess(JSONObject data);

        void onReqState(@ReqState int state, Object t);
    }

    private static class UIThreadHandler extends Handler {
        /**
         * The no-argument Handler binds to the looper of the thread that first initializes this
         * class, which is the first caller of getByOk. Callbacks run on that thread, and that
         * thread needs a looper.
         */
        static UIThreadHandler handler = new UIThreadHandler();

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DataStub data = (DataStub) msg.obj;
            // State messages stop here. Every other message is a result and ends with FINISH.
            if ((data.type & STATE) != 0) {
                data.callback.onReqState(data.state, data.extra);
            } else {
                if ((data.type & SUCCESS) != 0) {
                    try {
                        // A body that is not a JSON object goes to onFailure as raw text, so each
                        // result produces exactly one of onSuccess or onFailure.
                        data.callback.onSuccess(new JSONObject(data.extra));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        data.callback.onFailure(data.extra);
                    }
                } else {
                    data.callback.onFailure(data.extra);
                }
                // FINISH follows every result, with an empty argument rather than the data.
                data.callback.onReqState(FINISH, "");
            }
        }

        static void postMessage(DataStub data) {
            // obtainMessage draws from Android's message pool, and sendMessage appends to the
            // queue, so messages run in the order they were posted.
            Message msg = handler.obtainMessage();
            msg.obj = data;
            handler.sendMessage(msg);
        }

        static class DataStub {

            static DataStub obtain() {
                // Every call makes a fresh stub. None are pooled or reused across requests.
                return new DataStub();
            }

            MReq.Callback callback;
            String extra;
            int type;
            @ReqState
            int state;
        }
    }


}
