package com.lorlavia.apollo.Global;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one Retrofit instance for the app's server. The base URL is a setting: the system
 * property "apollo.baseUrl", by default this machine's port 8080.
 */
public class ApiClient {

    public static String BASE_URL = System.getProperty("apollo.baseUrl", "http://localhost:8080/");
    private static Retrofit retrofit = null;

    public static Retrofit getClient() {
        if (retrofit == null || !retrofit.baseUrl().toString().equals(BASE_URL)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
