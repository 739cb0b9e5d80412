/*
 * Turns the collected fields into a POST whose body is one string of the given media type. The
 * params are kept in the base class but are put into neither the body nor the url.
 */
package com.galtevik.okhttputil.request;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostStringRequest extends OkHttpRequest {
    private final String content;
    private final MediaType mediaType;

    public PostStringRequest(String url, Object tag, Map<String, String> headers, Map<String, String> params,
                             String content, MediaType mediaType) {
        super(url, tag, headers, params);
        // a missing body is sent empty
        this.content = content == null ? "" : content;
        this.mediaType = mediaType;
    }

    @Override
    protected Request buildRequest(Request.Builder builder) {
        // RequestBody.create encodes the content with the media type's charset, which is UTF-8 for
        // the builder's JSON type.
        return builder.post(RequestBody.create(mediaType, content)).build();
    }
}
