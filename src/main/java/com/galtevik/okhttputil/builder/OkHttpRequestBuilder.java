/*
 * Abstract fluent builder collecting URL, tag and headers, each setter returning this as subclass
 * type T so calls chain before build yields a RequestCall. url encrypts any query string with
 * AES/ECB into one data parameter and remembers the plain URL; headers restores that plain URL
 * when appversion is missing or empty, so headers must follow url.
 */
package com.galtevik.okhttputil.builder;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.galtevik.okhttputil.ContantsParams;
import com.galtevik.okhttputil.SignUtils;
import com.galtevik.okhttputil.request.RequestCall;

import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder>
{
    public abstract RequestCall build();
    private static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
     protected String       url;
    protected Object       tag;
    protected Map<String, String> headers;
    protected Map<String, String> params;

    protected String reqCode;
    private String currentUrl;

    public T reqCode(String reqCode){
        this.reqCode = reqCode;
        return (T) this;
    }

    public T url(String url) {
        currentUrl = url;
        if (url.contains("?")) {
            try {
                // host/LoginV11?u=x encrypts u=x with the default key and becomes
                // host/LoginV11?data= plus the URL-encoded ciphertext; only text between the first
                // and second question mark is encrypted.
                String clear = url.split("\\?")[1];
                String encode = null;
                // login-related calls are encrypted with the default key
                if(url.contains("/LoadOrgsByDocName")||url.contains("/LoginV11")) {
                    encode = SignUtils.aesEncrypt(clear, "utf-8", "AES/ECB/PKCS5Padding", ContantsParams.DEFAULTAESKEY, "");
                }else{
                    encode = SignUtils.aesEncrypt(clear, "utf-8", "AES/ECB/PKCS5Padding", ContantsParams.AESKEY, "");
                }
                try {
                    String data = URLEncoder.encode(encode, "UTF-8");
                    url = url.split("\\?")[0];
                    url = url+"?data="+data;
                } catch (Exception e) {
                    // If URL-encoding fails the URL becomes the bare ciphertext; if encryption
                    // throws, the plain URL is kept.
                    url = encode;
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.url = url;
        return (T) this;
    }

    public T tag(Object tag)
    {
        this.tag = tag;
        return (T) this;
    }

    public T headers(Map<String, String> headers)
    {
        // Stores the caller's map itself, so later addHeader calls write into it.
        this.headers = headers;
        if(headers.get("appversion") == null || headers.get("appversion").equals("")){
            url = currentUrl;
        }
        return (T) this;
    }

    public T addHeader(String key, String val)
    {
        if (this.headers == null)
        {
            headers = new LinkedHashMap<>();
        }
        headers.put(key, val);
        return (T) this;
    }

}
