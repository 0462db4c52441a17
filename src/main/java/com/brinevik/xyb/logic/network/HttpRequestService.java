/*
 * Retrofit interface with one POST and one GET whose path is given on each call; each yields the
 * raw response body as a single String.
 */
package com.brinevik.xyb.logic.network;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface HttpRequestService {
    @POST
    Observable<String> sendPostRequest(@Url String url, @Body RequestBody body);

    @GET
    Observable<String> sendGetRequest(@Url String url, @QueryMap Map<String, String> params);
}
