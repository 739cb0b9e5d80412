package com.galtevik.okhttputil.interceptor;

import com.galtevik.okhttputil.request.RequestCall;

/**
 * Interceptors are asked in registration order.
 */
public interface IRequestInterceptor {
    // true: the call is held by the interceptor and not sent now
    boolean interceptRequest(RequestCall requestCall);
}
