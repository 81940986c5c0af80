/*
 * Fragment that shows one Dailymotion channel's videos, reusing the views, list and error handling
 * it inherits. newInstance stores the channel in the arguments bundle; onCreateView inflates the
 * layout, sets up the views, then reads the channel back and requests its videos. The request runs
 * on an io thread, and its result comes back on the main thread, where the list goes to the
 * inherited setAdapter or the failure to showError.
 */
package com.daldelin.freedownloader.downloadvideos.fragmenvidet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daldelin.freedownloader.downloadvideos.AppConfig;
import com.daldelin.freedownloader.downloadvideos.R;
import com.daldelin.freedownloader.downloadvideos.intefacvidee.DailymotionApiInterface;
import com.daldelin.freedownloader.downloadvideos.utilvides.dailymotion.DmChannel;
import com.daldelin.freedownloader.downloadvideos.utilvides.dailymotion.VideosList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One channel's videos: Home's list, play, share and download, with the channel's videos instead of the trending ones.
 */
public class video_frag_ada extends Home_fragment {

    /**
     * The channel travels in the arguments bundle under the key "channel", the key onCreateView
     * reads it back from.
     */
    public static video_frag_ada newInstance(DmChannel dmChannel, int position) {
        video_frag_ada fragment = new video_frag_ada();
        Bundle bundle = new Bundle();
        bundle.putSerializable("channel", dmChannel);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order matters: rootView is assigned before initView runs, and the load comes last,
        // so its callback fills views that already exist.
        rootView = inflater.inflate(R.layout.fragment_hviewome, container, false);
        initView();
        // getArguments() is null unless the fragment was built through newInstance, and in that
        // case this line throws.
        loadChannelVideos(((DmChannel) getArguments().getSerializable("channel")).getId());
        return rootView;
    }

    private void loadChannelVideos(String channelId) {
        // A new Retrofit client is built on each load; the call adapter subscribes every call on
        // Schedulers.io(), so the request leaves the main thread without an explicit subscribeOn.
        dailymotionApi = new Retrofit.Builder()
                .baseUrl(AppConfig.dmApiUrl()).addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build().create(DailymotionApiInterface.class);

        // Asks only for the fields id, thumbnail_480_url and title, for the first page of at most
        // 100 videos from this channel.
        HashMap<String, String> options = new HashMap<>();
        options.put("fields", "id,thumbnail_480_url,title");
        options.put("channel", channelId);
        options.put("page", "1");
        options.put("limit", "100");

        // observeOn delivers onSuccess and onError on the main thread, where touching views is
        // allowed.
        dailymotionApi.getVideos(options)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<VideosList>() {
                    @Override
                    public void onSuccess(VideosList videosList) {
                        setAdapter(videosList.getVideosList(), "video_fragment_ada");
                    }

                    @Override
                    public void onError(Throwable e) {
                        showError(e);
                    }
                });
    }
}
