/*
 * Retrofit API with one JSON POST that sends a feedback request body and emits the response as a
 * Gson JsonObject through an RxJava Observable.
 */
package com.dorvedor.pintu.retrofit;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface RetrofitService {

    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("Statistics_branch/transit/addData")
    Observable<JsonObject> sendFeedback(@Body RequestBody requestBody);
}
