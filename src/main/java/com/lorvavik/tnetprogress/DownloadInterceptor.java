package com.lorvavik.tnetprogress;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Replaces each response body with a WrapResponseBody, so download progress for that URL is
 * reported to the listener while the body is read.
 */
public class DownloadInterceptor implements Interceptor {
    private OnDownloadListener mListener;

    public DownloadInterceptor(OnDownloadListener listener) {
        mListener = listener;
    }

    /**
     * <p>真正的拦截器方法</p>
     */
    @Override public Response intercept(Chain chain) throws IOException {
        Response originalResponse = chain.proceed(chain.request());
        return wrapResponse(originalResponse);
    }

    /**
     * <p>包装响应体，加入【进度监听功能】</p>
     */
    private Response wrapResponse(Response originalResponse) {
        // Responses without a body are returned unchanged, because there is nothing to track.
        if (originalResponse == null || originalResponse.body() == null) {
            return originalResponse;
        }
        return getWrapResponse(originalResponse);
    }

    private Response getWrapResponse(Response originalResponse) {
        ProgressInfo info = new ProgressInfo();
        // The start time is taken when the response headers arrive and is stored as epoch
        // milliseconds in a string.
        info.setTime(System.currentTimeMillis() + "");
        info.setUrl(originalResponse.request().url().toString());
        return originalResponse.newBuilder()
                .body(new WrapResponseBody(originalResponse.body(), info, mListener))
                .build();
    }
}
