package com.galtevik.okhttputil.request;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * What a builder collected; makes the okhttp3.Request for a RequestCall.
 */
public abstract class OkHttpRequest {
    protected String url;
    protected Object tag;
    protected Map<String, String> headers;
    /**
     * Params are kept by reference, not copied.
     */
    protected Map<String, String> params;

    protected OkHttpRequest(String url, Object tag, Map<String, String> headers, Map<String, String> params) {
        this.url = url;
        this.tag = tag;
        // own copy, so a re-send can replace a header without touching the caller's map
        this.headers = headers == null ? new LinkedHashMap<String, String>() : new LinkedHashMap<>(headers);
        this.params = params;
    }

    // sets the method and body on the builder
    protected abstract Request buildRequest(Request.Builder builder);

    // the url actually requested
    protected String buildUrl() {
        return url;
    }

    Request generateRequest() {
        Request.Builder builder = new Request.Builder().url(buildUrl()).tag(tag);
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            // Entries with a null name or value are skipped; reExecute with a null value leaves
            // such an entry.
            if (entry.getKey() != null && entry.getValue() != null) {
                // header() replaces, so each name is sent with one value.
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        return buildRequest(builder);
    }

    /**
     * This is the live map; reExecute writes into it.
     */
    public Map<String, String> getHeaders() {
        return headers;
    }
}
