/*
 * Turns an encrypted HTTP response body into the typed object that the subclass declares. The body
 * is read and AES-decrypted with one of two keys from ContantsParams, logged in debuggable builds,
 * patched so an empty-string RstData becomes null, and parsed with Gson. The target type is the
 * type argument of the concrete subclass, so callers must subclass with a concrete type, as in new
 * JsonCallBack<ResponseEntity<X>>() {}. When that type is ResponseEntity<RstData>, the app key it
 * carries replaces ContantsParams.AESKEY, and later requests and responses then use that key.
 */
package com.ralbedor.healthservicedoctor.http;

import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.galtevik.okhttputil.ContantsParams;
import com.galtevik.okhttputil.SignUtils;
import com.galtevik.okhttputil.callback.Callback;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthservicedoctor.activity.MyApplication;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.vo.RstData;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.HttpUrl;
import okhttp3.Response;

/**
 * Json回调
 */

public abstract class JsonCallBack<T> extends Callback<T> {
	/**
	 * Json解析
	 */
	public T parseNetworkResponse(Response response, RequestCall call) throws Exception {

		// The body can be read only once, so this string is kept and transformed from here on.
		String responseStr = response.body().string() ;
		HttpUrl httpUrl = call.getRequest().url();

		// T is read from the subclass declaration, so a raw or non-generic subclass makes this
		// cast or index fail.
		final Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];

		Gson gson =  new GsonBuilder()
				.disableHtmlEscaping() //解决 < =  > <把<   =转换成  \u003c \u003d >  ; 的问题
				.create();

		try {

			// The version-info response type, the org lookup by doctor name and the login URL are
			// decrypted with the default key, and all other responses with the key set by an
			// earlier login; login is in the first group because its reply is what delivers that
			// key.
			if(type.toString().equals("com.ralbedor.healthservicedoctor.http.ResponseEntity<com.ralbedor.healthservicedoctor.vo.VersionInfo>") ||
					  httpUrl.url().toString().contains("LoadOrgsByDocName") || httpUrl.url().toString().contains(Contants.APIURL.LOGIN.getUrl())){
				responseStr = SignUtils.aesDecrypt(responseStr, "utf-8", "AES/ECB/PKCS5Padding", ContantsParams.DEFAULTAESKEY, "");
			}else{
				responseStr = SignUtils.aesDecrypt(responseStr, "utf-8", "AES/ECB/PKCS5Padding", ContantsParams.AESKEY, "");
			}

		} catch (Exception e) {
			// If decryption throws, the undecrypted body goes on to logging and parsing unchanged.
			e.printStackTrace();
		}

		if(isApkInDebug()) {
			Log.i("TAG", "http response: " + responseStr);
		}

			// An empty string cannot be parsed as the object type that RstData holds, so
			// "RstData":"" is rewritten to null before Gson sees it.
			if (responseStr.contains("\"RstData\":\"\"")) {
				responseStr = responseStr.replace("\"RstData\":\"\"", "\"RstData\":null");
			}
			T result = gson.fromJson(responseStr, type);

			// Only this response type updates the shared key, and a null RstData leaves the
			// current key in place.
			if (type.toString().equals("com.ralbedor.healthservicedoctor.http.ResponseEntity<com.ralbedor.healthservicedoctor.vo.RstData>")) {
				ResponseEntity<RstData> rstDataResponseEntity = (ResponseEntity<RstData>)result;
				if(rstDataResponseEntity.getRstData() != null){
					ContantsParams.AESKEY =  rstDataResponseEntity.getRstData().getAppKey();
				}
			}


		return  result;
	}

	/**
	 * 判断当前应用程序处于debug状态
	 */
	public boolean isApkInDebug() {
		try {
			// Any failure here, such as no application instance being available, counts as not
			// debuggable.
			ApplicationInfo info = MyApplication.newInstance().getApplicationInfo();
			return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
		} catch (Exception e) {
			return false;
		}
	}

}
