package com.galtevik.okhttputil.interceptor;

import com.galtevik.okhttputil.request.RequestCall;

import okhttp3.Response;

/**
 * Runs before the success check, so error responses are seen too.
 */
public interface IResponseInterceptor {
    // called on OkHttp's thread; true: the response is consumed and not delivered to the callback
    boolean interceptResponse(RequestCall requestCall, Response response);
}
