/*
 * Wraps one OkHttpRequest so that it can be sent through the shared client, held by request
 * interceptors, sent again, and have its outcome handed to a Callback. execute stores the callback
 * and gives each request interceptor a chance to hold the call; if none holds it, the call is
 * sent. The response passes through the response interceptors on OkHttp's thread, and then the
 * callback parses it on that same thread. Results and errors are posted to the main thread through
 * Platform. canceled is checked on OkHttp's thread and again just before delivery.
 */
package com.galtevik.okhttputil.request;

import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.callback.Callback;
import com.galtevik.okhttputil.interceptor.IRequestInterceptor;
import com.galtevik.okhttputil.interceptor.IResponseInterceptor;
import com.galtevik.okhttputil.utils.Platform;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One request ready to send: timeouts, interceptors, sending and delivering to a Callback.
 */
public class RequestCall {
    private final OkHttpRequest okHttpRequest;
    /**
     * Built lazily by getRequest and cleared by reExecute, so that a replaced header is picked up
     * on the next send.
     */
    private volatile Request request;
    /**
     * The Call sent most recently, kept so that cancel can stop it. cancel may run on a thread
     * other than the one that sent the call.
     */
    private volatile Call call;
    private volatile Callback callback;
    /**
     * Set only by cancel and never reset. send, handleResponse and both delivery methods check it.
     */
    private volatile boolean canceled;

    // in ms; 0 keeps the shared client's value
    private long readTimeOut;
    private long writeTimeOut;
    private long connTimeOut;

    public RequestCall(OkHttpRequest okHttpRequest) {
        this.okHttpRequest = okHttpRequest;
    }

    /**
     * Values of 0 or less keep the shared client's timeout. For example, readTimeOut(30000) with
     * the other two unset makes client() derive a client with only a 30 s read timeout.
     */
    public RequestCall readTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
        return this;
    }

    public RequestCall writeTimeOut(long writeTimeOut) {
        this.writeTimeOut = writeTimeOut;
        return this;
    }

    public RequestCall connTimeOut(long connTimeOut) {
        this.connTimeOut = connTimeOut;
        return this;
    }

    /**
     * Sends the request unless a request interceptor holds it; the result goes to callback.
     */
    public void execute(Callback callback) {
        this.callback = callback;
        for (IRequestInterceptor interceptor : OkHttpUtils.getRequestInterceptors()) {
            // The first interceptor that returns true ends the loop: later interceptors are not
            // asked, and send is skipped.
            if (interceptor.interceptRequest(this)) {
                return; // held: the interceptor sends it later with reExecute (or fails it)
            }
        }
        send();
    }

    /**
     * Sends the same request again with one header replaced, to the same callback.
     * Request interceptors are not asked again.
     */
    public void reExecute(String headerName, String headerValue) {
        // A null name leaves the headers untouched and only sends again. The header map is the
        // request's own copy, so the builder's map stays unchanged.
        if (headerName != null) {
            okHttpRequest.getHeaders().put(headerName, headerValue);
        }
        // Dropping the cached Request makes getRequest rebuild it with the updated headers.
        request = null;
        send();
    }

    /**
     * Cancels the call; nothing is delivered to the callback afterwards.
     */
    public void cancel() {
        // The flag is set before the Call is cancelled, so a response that is already being
        // handled sees it and is dropped.
        canceled = true;
        // Read once into a local variable, because send may replace the field from another thread.
        Call c = call;
        if (c != null) {
            c.cancel();
        }
    }

    public Request getRequest() {
        // Built on first use from the OkHttpRequest's current url, headers and body. Later calls
        // return the same object until reExecute clears it.
        if (request == null) {
            request = okHttpRequest.generateRequest();
        }
        return request;
    }

    public OkHttpRequest getOkHttpRequest() {
        return okHttpRequest;
    }

    public Callback getCallback() {
        return callback;
    }

    private OkHttpClient client() {
        OkHttpClient client = OkHttpUtils.getOkHttpClient();
        // With no positive timeout, the shared client itself is used. Otherwise only the positive
        // values override the shared client's settings.
        if (readTimeOut <= 0 && writeTimeOut <= 0 && connTimeOut <= 0) {
            return client;
        }
        // shares the pool and dispatcher of the shared client
        OkHttpClient.Builder builder = client.newBuilder();
        if (readTimeOut > 0) {
            builder.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
        }
        if (writeTimeOut > 0) {
            builder.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
        }
        if (connTimeOut > 0) {
            builder.connectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
        }
        return builder.build();
    }

    private void send() {
        // A call cancelled before sending, or while an interceptor held it, is never enqueued.
        if (canceled) {
            return;
        }
        Call newCall;
        try {
            newCall = client().newCall(getRequest());
        } catch (Exception e) {
            // e.g. a malformed url or header value
            deliverError(null, e);
            return;
        }
        // Stored before enqueue, so that a cancel arriving from now on can reach this Call.
        call = newCall;
        newCall.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure caused by cancelling is dropped silently, and the callback is not
                // told.
                if (canceled || call.isCanceled()) {
                    return;
                }
                deliverError(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The finally block closes the body whether handling returns or throws, which
                // releases the connection. Any parser or interceptor must therefore read the body
                // before handleResponse returns.
                try {
                    handleResponse(call, response);
                } finally {
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    // on OkHttp's thread
    private void handleResponse(Call call, Response response) {
        try {
            if (canceled || call.isCanceled()) {
                return;
            }
            // A response interceptor that returns true takes over the call. The body is still
            // closed once this method returns.
            for (IResponseInterceptor interceptor : OkHttpUtils.getResponseInterceptors()) {
                if (interceptor.interceptResponse(this, response)) {
                    return; // consumed: the interceptor takes care of this call
                }
            }
            // Interceptors see the response before this check. A non-2xx code becomes an error: a
            // 500, for example, reaches onError as "request failed, response's code is : 500".
            if (!response.isSuccessful()) {
                deliverError(call, new RuntimeException("request failed, response's code is : " + response.code()));
                return;
            }
            Callback cb = callback;
            // Without a callback, for example after execute(null), the response is dropped without
            // being parsed.
            if (cb == null) {
                return;
            }
            Object result = cb.parseNetworkResponse(response, this);
            deliverResponse(result);
        } catch (Exception e) {
            // Parse failures, interceptor exceptions and other runtime exceptions raised here all
            // reach onError on the main thread.
            deliverError(call, e);
        }
    }

    private void deliverError(final Call call, final Exception e) {
        Platform.get().execute(new Runnable() {
            @Override
            public void run() {
                Callback cb = callback;
                // Checked again on the main thread, because cancel may run between the post and
                // the running of this Runnable.
                if (!canceled && cb != null) {
                    cb.onError(call, e, RequestCall.this);
                }
            }
        });
    }

    /**
     * The result is handed over untyped, which the raw Callback accepts. The same cancel check as
     * in deliverError applies before onResponse.
     */
    @SuppressWarnings("unchecked")
    private void deliverResponse(final Object result) {
        Platform.get().execute(new Runnable() {
            @Override
            public void run() {
                Callback cb = callback;
                if (!canceled && cb != null) {
                    cb.onResponse(result, RequestCall.this);
                }
            }
        });
    }
}
