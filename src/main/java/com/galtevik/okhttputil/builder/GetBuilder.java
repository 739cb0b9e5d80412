/*
 * Builds a RequestCall that sends a GET from the url, tag, headers and params collected by the
 * shared builder base.
 */
package com.galtevik.okhttputil.builder;

import com.galtevik.okhttputil.request.GetRequest;
import com.galtevik.okhttputil.request.RequestCall;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    @Override
    public RequestCall build() {
        return new RequestCall(new GetRequest(url, tag, headers, params));
    }
}
