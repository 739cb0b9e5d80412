/*
 * Wraps request data into the header map and JSON body the app sends. getHeader adds the content
 * type with appVersion and a fixed appversion value, and for authenticated requests it also adds
 * the UserSession token as Bear. getBody serialises reqData with Gson, AES-encrypts it and wraps
 * the result as {"data": ...}. Version and login payloads use the default key and all others use
 * ContantsParams.AESKEY, so those others are encrypted with whatever key the last login response
 * set.
 */
package com.ralbedor.healthservicedoctor.http;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.galtevik.okhttputil.ContantsParams;
import com.galtevik.okhttputil.SignUtils;
import com.ralbedor.healthservicedoctor.comm.UserSession;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;

public class RequestEntity<T> {
    // 应用版本号
    public static String appVersion = ""; // 根据具体应用设置
    // 使用单例GSON
    private static final Gson gson =  new GsonBuilder()
            .disableHtmlEscaping() //解决 < =  > <把<   =转换成  \u003c \u003d >  ; 的问题
            .create();

    private MediaType mediaType = null;
    private boolean isAuthen = true; // 默认全部接口请求(默认拦截器)都需要token; 个别接口覆写(如登陆、注册、刷新token等是不需要token认证的 isAuthen = false）
    private T reqData = null; // 请求数据
    private Object userData = null; // 回传用户数据

    public boolean isAuthen() {
        return isAuthen;
    }

    public void setAuthen(boolean authen) {
        isAuthen = authen;
    }

    public T getReqData() {
        return reqData;
    }

    public void setReqData(T reqData) {
        this.reqData = reqData;
    }

    public Object getUserData() {
        return userData;
    }

    public void setUserData(Object userData) {
        this.userData = userData;
    }

    /**
     * 获取请求头参数
     *
     * @return
     */
    public Map<String, String> getHeader() {
        Map<String, String> header = new HashMap<>();
        header.put("Content-Type", "application/json;version=" + appVersion);
        header.put("appversion", "wx125");
        // Bear is left out when isAuthen is false or no token is held;
        // RefreshTokenInterceptor.isAuth checks this same header to decide whether a call waits
        // during a refresh.
        if (isAuthen && UserSession.getInstance().getToken() != null)
            header.put("Bear", UserSession.getInstance().getToken());
        return header;
    }

    /**
     * 获取Body参数
     *
     * @return
     */
    public String getBody() {
        try {
            String property;
            // A null reqData throws here and, like an encryption failure, is caught, so the method
            // then returns null.
            Class reqDataClass = reqData.getClass();
            System.out.println(reqDataClass);


            // Class names are compared as strings, so a subclass of either type does not match and
            // is encrypted with the session key.
            if(reqDataClass.toString().equals("class com.ralbedor.healthservicedoctor.vo.VersionParam") || reqDataClass.toString().equals("class com.ralbedor.healthservicedoctor.vo.LoginData")){
                property = SignUtils.aesEncrypt(gson.toJson(reqData), "utf-8", "AES/ECB/PKCS5Padding", ContantsParams.DEFAULTAESKEY, "");
            } else{
                property = SignUtils.aesEncrypt(gson.toJson(reqData), "utf-8", "AES/ECB/PKCS5Padding", ContantsParams.AESKEY, "");
            }
            Map<String, String> map = new HashMap<>();
            map.put("data",property);
            // The body sent is a one-entry JSON object whose "data" value is the ciphertext
            // string.
            return gson.toJson(map);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取MediaType
     *
     * @return
     */
    public MediaType getMediaType() {
        // The media type is built lazily once per instance, so a later change to appVersion does
        // not affect a value already created.
        if (mediaType == null)
            mediaType = MediaType.parse("application/json;version=" + appVersion);
        return mediaType;
    }

    public void setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
    }


}
