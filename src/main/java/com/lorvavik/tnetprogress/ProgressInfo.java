package com.lorvavik.tnetprogress;

/**
 * Download progress of one response body: its URL, when it started, how many bytes have been
 * read so far and how many there are in total.
 */
public class ProgressInfo {
    private String mUrl;
    /** Start time as epoch milliseconds in a string, set by DownloadInterceptor. */
    private String mTime;
    private long mCurrentBytes;
    /** Body length in bytes, or -1 when the server did not send it. */
    private long mContentLength = -1;
    private boolean mFinish;

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getTime() {
        return mTime;
    }

    public void setTime(String time) {
        mTime = time;
    }

    public long getCurrentBytes() {
        return mCurrentBytes;
    }

    public void setCurrentBytes(long currentBytes) {
        mCurrentBytes = currentBytes;
    }

    public long getContentLength() {
        return mContentLength;
    }

    public void setContentLength(long contentLength) {
        mContentLength = contentLength;
    }

    public boolean isFinish() {
        return mFinish;
    }

    public void setFinish(boolean finish) {
        mFinish = finish;
    }

    /**
     * <p>下载百分比</p>
     * Returns 0 to 100: 100 once the body is fully read, and -1 before that when the content
     * length is unknown.
     */
    public int getPercent() {
        if (mFinish) {
            return 100;
        }
        if (mContentLength <= 0) {
            return -1;
        }
        long percent = mCurrentBytes * 100 / mContentLength;
        return (int) Math.min(percent, 100);
    }

    @Override public String toString() {
        return "ProgressInfo{url=" + mUrl + ", time=" + mTime + ", currentBytes=" + mCurrentBytes
                + ", contentLength=" + mContentLength + ", finish=" + mFinish + "}";
    }
}
