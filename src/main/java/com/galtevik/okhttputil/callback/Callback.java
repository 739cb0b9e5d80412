package com.galtevik.okhttputil.callback;

import com.galtevik.okhttputil.request.RequestCall;

import okhttp3.Call;
import okhttp3.Response;

/**
 * parseNetworkResponse runs on OkHttp's thread; onError and onResponse on the main thread.
 */
public abstract class Callback<T> {

    /**
     * Read the body here; it is closed once this returns. A thrown exception is passed to onError.
     */
    public abstract T parseNetworkResponse(Response response, RequestCall call) throws Exception;

    /**
     * call is null when the request could not even be built.
     */
    public abstract void onError(Call call, Exception e, RequestCall requestCall);

    public abstract void onResponse(T response, RequestCall requestCall);
}
