/*
 * Retrofit declaration of two GET calls, videos and channels, resolved against the client's base
 * URL. Each call sends the given map as query parameters and emits the parsed list once as an
 * RxJava Single.
 */
package com.daldelin.freedownloader.downloadvideos.intefacvidee;

import com.daldelin.freedownloader.downloadvideos.utilvides.dailymotion.ChannelsList;
import com.daldelin.freedownloader.downloadvideos.utilvides.dailymotion.VideosList;

import java.util.Map;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface DailymotionApiInterface {
    @GET("videos")
    Single<VideosList> getVideos(@QueryMap Map<String, String> options);

    @GET("channels")
    Single<ChannelsList> getChannels(@QueryMap Map<String, String> options);
}
