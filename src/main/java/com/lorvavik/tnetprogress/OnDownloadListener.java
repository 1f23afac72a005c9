package com.lorvavik.tnetprogress;

/**
 * Receives download progress for a response body wrapped by {@link DownloadInterceptor}.
 */
public interface OnDownloadListener {
    /**
     * <p>下载进度回调</p>
     * Called on the thread that reads the body, each time bytes arrive and once more when the body
     * is fully read ({@link ProgressInfo#isFinish()} is then true). The same ProgressInfo instance
     * is passed on every call for one response.
     */
    void onProgress(ProgressInfo info);
}
