/*
 * Builds one Retrofit client on Comms.BaseUrl with a Gson converter and hands out a single
 * ApiServe proxy, created on the first getApiServe call.
 */
package com.talrolio.http;

import com.talrolio.comm.Comms;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client on Comms.BaseUrl. ApiServe's paths are relative ("star/...").
 */
public class ResClient {
    private static ApiServe apiServe;

    private ResClient() {
    }

    /**
     * Synchronized so two threads calling at once can't both see null and build separate clients;
     * later calls return the cached proxy.
     */
    public synchronized static ApiServe getApiServe() {
        if (apiServe == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(Comms.BaseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            apiServe = retrofit.create(ApiServe.class);
        }
        return apiServe;
    }
}
