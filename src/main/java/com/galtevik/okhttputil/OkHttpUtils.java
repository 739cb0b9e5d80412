package com.galtevik.okhttputil;

import com.galtevik.okhttputil.builder.GetBuilder;
import com.galtevik.okhttputil.builder.PostStringBuilder;
import com.galtevik.okhttputil.interceptor.IRequestInterceptor;
import com.galtevik.okhttputil.interceptor.IResponseInterceptor;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;

/**
 * Entry point: request builders, the shared client and the registered interceptors.
 */
public class OkHttpUtils {
    /**
     * One shared client; calls with their own timeouts build on it with newBuilder.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();
    // registered from the main thread, read from OkHttp's threads
    private static final List<IRequestInterceptor> requestInterceptors = new CopyOnWriteArrayList<>();
    private static final List<IResponseInterceptor> responseInterceptors = new CopyOnWriteArrayList<>();

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    public static OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * Registers an interceptor; one registered earlier of the same class is replaced.
     */
    public static void addRequestInterceptor(IRequestInterceptor interceptor) {
        // Iteration runs over a snapshot of the copy-on-write list, so removing inside the loop
        // throws no ConcurrentModificationException.
        for (IRequestInterceptor old : requestInterceptors) {
            if (old.getClass() == interceptor.getClass()) {
                requestInterceptors.remove(old);
            }
        }
        // A replacement goes to the end, so it is asked last; order matters because the first
        // interceptor that returns true stops the rest.
        requestInterceptors.add(interceptor);
    }

    /**
     * Registers an interceptor; one registered earlier of the same class is replaced.
     */
    public static void addResponseInterceptor(IResponseInterceptor interceptor) {
        for (IResponseInterceptor old : responseInterceptors) {
            if (old.getClass() == interceptor.getClass()) {
                responseInterceptors.remove(old);
            }
        }
        responseInterceptors.add(interceptor);
    }

    public static List<IRequestInterceptor> getRequestInterceptors() {
        // A read-only view of the live list, not a copy; later registrations show through it.
        return Collections.unmodifiableList(requestInterceptors);
    }

    public static List<IResponseInterceptor> getResponseInterceptors() {
        return Collections.unmodifiableList(responseInterceptors);
    }
}
