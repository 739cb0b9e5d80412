/*
 * Collects one body string and builds a RequestCall whose PostStringRequest posts it with a JSON
 * media type using UTF-8.
 */
package com.galtevik.okhttputil.builder;

import com.galtevik.okhttputil.request.PostStringRequest;
import com.galtevik.okhttputil.request.RequestCall;

import okhttp3.MediaType;

public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {
    // all bodies are JSON (or empty)
    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    private String content;

    /**
     * Stores the body as given. A null body is turned into an empty one later by
     * PostStringRequest.
     */
    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    @Override
    public RequestCall build() {
        return new RequestCall(new PostStringRequest(url, tag, headers, params, content, MEDIA_TYPE_JSON));
    }
}
