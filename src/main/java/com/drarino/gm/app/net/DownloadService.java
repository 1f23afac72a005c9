package com.drarino.gm.app.net;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Streams a file (the new APK) from its full URL.
 */
public interface DownloadService {

    @Streaming
    @GET
    Call<ResponseBody> downloadApp(@Url String path);
}
