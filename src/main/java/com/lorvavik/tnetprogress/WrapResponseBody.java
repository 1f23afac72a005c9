package com.lorvavik.tnetprogress;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * Wraps a response body and counts the bytes read through its source, reporting the progress
 * in a {@link ProgressInfo} to the {@link OnDownloadListener}.
 */
public class WrapResponseBody extends ResponseBody {
    private final ResponseBody mDelegate;
    private final ProgressInfo mInfo;
    private final OnDownloadListener mListener;
    private BufferedSource mBufferedSource;

    public WrapResponseBody(ResponseBody delegate, ProgressInfo info, OnDownloadListener listener) {
        mDelegate = delegate;
        mInfo = info;
        mListener = listener;
        mInfo.setContentLength(delegate.contentLength());
    }

    @Override public MediaType contentType() {
        return mDelegate.contentType();
    }

    @Override public long contentLength() {
        return mDelegate.contentLength();
    }

    /**
     * <p>返回包装后的数据源，读取时统计进度</p>
     * Built once, so every read of this body goes through the same counter.
     */
    @Override public BufferedSource source() {
        if (mBufferedSource == null) {
            mBufferedSource = Okio.buffer(new ProgressSource(mDelegate.source()));
        }
        return mBufferedSource;
    }

    /**
     * <p>统计读取字节数的数据源</p>
     */
    private final class ProgressSource extends ForwardingSource {
        private long mTotalBytesRead;

        ProgressSource(Source delegate) {
            super(delegate);
        }

        @Override public long read(Buffer sink, long byteCount) throws IOException {
            long bytesRead = super.read(sink, byteCount);
            if (mInfo.isFinish()) {
                // The end was already reported; later reads (such as the final -1) add nothing.
                return bytesRead;
            }
            if (bytesRead > 0) {
                mTotalBytesRead += bytesRead;
            }
            long contentLength = mInfo.getContentLength();
            boolean finish = bytesRead == -1
                    || (contentLength >= 0 && mTotalBytesRead >= contentLength);
            if (bytesRead > 0 || finish) {
                mInfo.setCurrentBytes(mTotalBytesRead);
                mInfo.setFinish(finish);
                if (mListener != null) {
                    mListener.onProgress(mInfo);
                }
            }
            return bytesRead;
        }
    }
}
