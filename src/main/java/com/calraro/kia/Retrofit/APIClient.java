/*
 * Each call builds a fresh Retrofit instance with a Gson converter, so request and answer bodies
 * are mapped through the models' SerializedName keys. Nothing is cached between calls.
 */
package com.calraro.kia.Retrofit;

import android.content.Context;

import com.calraro.kia.Utils.AppConstants;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client for APIInterface on AppConstants.BASE_URL, read at each call.
 */
public class APIClient {

    public static Retrofit getClient(Context context) {
        return new Retrofit.Builder()
                .baseUrl(AppConstants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
