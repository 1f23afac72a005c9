package com.drarino.gm.app.net;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The twin of APIClient: the same APIService on the same host and scheme, used for the
 * app-update check.
 */
public class HttpApiClient {

    private static volatile APIService apiService;

    public static APIService getInstance() {
        if (apiService == null) {
            synchronized (HttpApiClient.class) {
                if (apiService == null) {
                    OkHttpClient okHttpClient = new OkHttpClient.Builder()
                            .retryOnConnectionFailure(false)
                            .connectTimeout(10, TimeUnit.SECONDS)
                            .build();
                    Retrofit retrofit = new Retrofit.Builder()
                            .baseUrl(APIClient.getURL())
                            .client(okHttpClient)
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();
                    apiService = retrofit.create(APIService.class);
                }
            }
        }
        return apiService;
    }
}
