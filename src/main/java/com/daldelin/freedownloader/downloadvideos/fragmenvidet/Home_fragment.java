/*
 * Shows a vertical list of trending videos fetched from the Dailymotion API and lets the user
 * download a chosen video. The list is cached in the avd_module singleton, so onCreateView draws
 * the cached list when it has entries and otherwise animates the wait indicator and calls
 * loadTrendings. loadTrendings fetches on an io thread, copies the stored favorite and watch-later
 * flags from videoDao onto each result, then caches and shows the list on the main thread. Tapping
 * an item fetches its formats through VideoFetchTask and opens a DownloadDialog, whose confirm
 * step queues a DownloadEntry with DownloadManager. A static pauseHandler lets other screens pause
 * the active player.
 */
package com.daldelin.freedownloader.downloadvideos.fragmenvidet;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldelin.freedownloader.downloadvideos.AppConfig;
import com.daldelin.freedownloader.downloadvideos.AppConstant;
import com.daldelin.freedownloader.downloadvideos.Database_video.DmVideoDao;
import com.daldelin.freedownloader.downloadvideos.DownloadManager;
import com.daldelin.freedownloader.downloadvideos.DownloadConfig;
import com.daldelin.freedownloader.downloadvideos.MyApplicatioviden;
import com.daldelin.freedownloader.downloadvideos.R;
import com.daldelin.freedownloader.downloadvideos.adaptvideer.All_video_adapter;
import com.daldelin.freedownloader.downloadvideos.beaviden.UrlInfo;
import com.daldelin.freedownloader.downloadvideos.beaviden.VideoInfo;
import com.daldelin.freedownloader.downloadvideos.databvidease.SharedPref_model;
import com.daldelin.freedownloader.downloadvideos.dialog.DownloadDialog;
import com.daldelin.freedownloader.downloadvideos.entitievides.DownloadEntry;
import com.daldelin.freedownloader.downloadvideos.intefacvidee.CustomItemClickListener;
import com.daldelin.freedownloader.downloadvideos.intefacvidee.DailymotionApiInterface;
import com.daldelin.freedownloader.downloadvideos.servicvidee.VideoFetchTask;
import com.daldelin.freedownloader.downloadvideos.utilvides.avd_module;
import com.daldelin.freedownloader.downloadvideos.utilvides.dailymotion.DmVideo;
import com.daldelin.freedownloader.downloadvideos.utilvides.dailymotion.VideosList;
import com.dailymotion.android.player.sdk.PlayerWebView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class Home_fragment extends Fragment {

    public static final String TAG = "Home_videoo";
    /**
     * Assigned by handle() during onCreateView; a message with what == 1 pauses the adapter's
     * current player, and onDestroyView sets it back to null.
     */
    public static Handler pauseHandler;

    /**
     * Only the array's length is used in this class, by checkIndex, to wrap the stored query
     * index.
     */
    private static final String[] DM_QUERY_LIST = {
            "getFeaturedVideos",
            "getTrendingVideos",
            "getVideos",
    };
    DailymotionApiInterface dailymotionApi;
    /**
     * The displayed list, with null placeholders added; the click callbacks index this list, not
     * the source list, because adapter positions count the placeholders.
     */
    LinkedList<DmVideo> trendingList;
    Context context;
    View rootView;
    ProgressBar progressBar;
    TextView tvPlease, tvMessage;
    private All_video_adapter mAdapter;
    private SharedPref_model sharedPref;
    private RecyclerView recyclerView;
    public DmVideoDao videoDao;
    VideoInfo videoInfo;

    public static Home_fragment newInstance() {
        return new Home_fragment();
    }

    /**
     * onAttach method is called when a fragment is associated with its activity.
     * here we are setting context variable equals to input value
     * and fetching the shared preferences and the video DAO from the app component.
     *
     * @param context contains value of Context.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // sharedPref and videoDao are taken from the app component here, so both exist before
        // loadTrendings' map step and checkIndex use them.
        sharedPref = ((MyApplicatioviden) context.getApplicationContext()).getAppComponent().getSharedPref();
        videoDao = ((MyApplicatioviden) context.getApplicationContext()).getAppComponent().getDmVideoDao();
    }

    /**
     * getContext method returns the stored context value.
     *
     * @return context value used by fragments.
     */
    @Override
    public Context getContext() {
        // Returns the stored field, which onAttach sets and onCreateView replaces with the
        // activity; nothing in this class clears it.
        return context;
    }


    /**
     * onCreateView method is called during fragment creation when the layout is created.
     * So, here we are doing initialization UI.
     *
     * @param inflater           contains value of the LayoutInflater to get xml view.
     * @param container          contains value of the ViewGroup.
     * @param savedInstanceState contains value of the Bundle.
     * @return value of the rootView.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_hviewome, container, false);
        // initView must run before setAdapter or animate, because both use the views it looks up.
        initView();          // calling method for view initialization.
        context = getActivity();
        // The handler is created on the main thread here, so messages posted to pauseHandler run
        // on the main looper.
        handle();
        // A cached non-empty list is shown straight away with no network call; a null or empty
        // cache triggers a fresh fetch.
        if (avd_module.getINSTANCE().getTrendingList() != null && avd_module.getINSTANCE().getTrendingList().size() != 0) {
            setAdapter();
        } else {
            animate();
            loadTrendings();
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }


    private void loadTrendings() {
        // A new client is built on every call, and createWithScheduler(io) makes the request run
        // on an io thread, so the DAO lookups in map also stay off the main thread.
        dailymotionApi = new Retrofit.Builder()
                .baseUrl(AppConfig.dmApiUrl()).addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build().create(DailymotionApiInterface.class);

        HashMap<String, String> options = new HashMap<>();
        // fields limits which properties each video carries, and the query asks for one page of up
        // to 100 videos sorted by trending.
        options.put("fields", "channel,country,created_time,duration,id,language,likes_total,thumbnail_480_url,title,views_total");

        options.put("sort", "trending");
        options.put("page", "1");
        options.put("limit", "100");

        dailymotionApi.getVideos(options)
                .map(new Function<VideosList, List<DmVideo>>() {
                    @Override
                    public List<DmVideo> apply(VideosList videosList) throws Exception {
                        // For each video already stored in the DAO, its favorite and watch-later
                        // flags replace the defaults; videos not found keep the values parsed from
                        // the response.
                        List<DmVideo> list = videosList.getVideosList();
                        for (DmVideo video : list) {
                            DmVideo dmVideo = videoDao.getDmVideo(video.getId());
                            if (dmVideo != null) {
                                video.setFavorite(dmVideo.favorite);
                                video.setWatchLater(dmVideo.watchLater);
                            }
                        }
                        return list;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<List<DmVideo>>() {
                    @Override
                    public void onSuccess(List<DmVideo> list) {
                        // The singleton receives its own ArrayList copy of the result before the
                        // display list is built from it.
                        avd_module.getINSTANCE().setTrendingList(new ArrayList<>(list));
                        setAdapter();
                        // The query index advances only after a successful load; an error leaves
                        // it unchanged.
                        checkIndex();
                        Log.e("Dailymotion", "List Size: " + avd_module.getINSTANCE().getTrendingList().size());
                    }

                    @Override
                    public void onError(Throwable e) {
                        showError(e);
                    }
                });
    }


    public void checkIndex() {
        // The stored index cycles 0, 1, 2, 0 over the three query names: a stored 2 becomes 3,
        // which is not below the length 3, so 0 is written back.
        int dm_index = sharedPref.getSpInt("key_dm_query_index", 0);
        dm_index = dm_index + 1;
        if (dm_index >= DM_QUERY_LIST.length)
            dm_index = 0;
        sharedPref.setSpInt("key_dm_query_index", dm_index);
    }

    public void setAdapter() {
        setAdapter(avd_module.getINSTANCE().getTrendingList(), null);
    }

    public void setAdapter(List<DmVideo> videos, String whoIs) {
        // insert a null placeholder after every five videos
        trendingList = new LinkedList<>();
        trendingList.addAll(videos);
        // With 12 videos, a null goes in at 5 (size 13) and at 11 (size 14), and the loop stops at
        // 17, giving v0–v4, null, v5–v9, null, v10–v11, so one placeholder follows each full run
        // of five videos.
        for (int i = 5; i < trendingList.size(); i += 6) {
            trendingList.add(i, null);
        }
        progressBar.setVisibility(View.GONE);
        tvPlease.setVisibility(View.GONE);
        tvMessage.setVisibility(View.GONE);
        mAdapter = new All_video_adapter(getContext(), trendingList, new CustomItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Only a callback with a null view starts a download; the video id from the padded
                // list is appended to the metadata URL.
                if (v == null) {
                    String link = AppConfig.dmMetadataUrl() + trendingList.get(position).getId();
                    getVideosList(link);
                }

            }

            @Override
            public void onShareClick(View v, int position) {
                // The share text and subject come from the tapped video's id and title, sent as
                // plain text through the system chooser flow.
                String id = trendingList.get(position).getId();
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setAction(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_TEXT, "Watch video: \n  https://www.dailymotion.com/video/" + id + " \n\n Download From: \n  https://play.google.com/store/apps/details?id=com.example.sampleapp.dailymotion_vimeodownloader");
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, trendingList.get(position).getTitle());
                startActivity(share);
            }
        }, whoIs);
        recyclerView.setAdapter(mAdapter);
        // A grid with a span count of 1 lays the items out as a single vertical column.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1, GridLayoutManager.VERTICAL, false));
    }


    /**
     * setUserVisibleHint method is called when the viewing state of this fragment is changed.
     * When the fragment becomes hidden, the current player is paused.
     *
     * @param isVisibleToUser contains value of boolean true and false.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hiding the page pauses the adapter's active player; both the adapter and the player can
        // be null before anything has played.
        if (!isVisibleToUser) {
            if (mAdapter != null) {
                PlayerWebView playerWebView = mAdapter.getCurrentPlayer();
                if (playerWebView != null) {
                    playerWebView.pause();
                }
            }
        }
    }

    public void getVideosList(String url) {
        // The task fetches the format-to-URL map for one video; the sheet opens only while an
        // activity is still attached, and a failure shows a toast instead.
        new VideoFetchTask(getContext(), url, false,
                new VideoFetchTask.CompleteListener() {
                    @Override
                    public void onSuccess(HashMap<String, String> videosList, String videoTitle, String videoThumb) {
                        if (getActivity() != null) {
                            showDownloadSheet(videosList, videoTitle, videoThumb);
                        }
                    }

                    @Override
                    public void onFailure() {
                        showToast("Fetching video failed");
                    }
                }).execute(url);
    }

    public void showDownloadSheet(HashMap<String, String> hashMapURL, String title, String videoThumb) {
        Log.e("kkkkkkkkk", "showDownloadSheet......" + title);
        // The suggested file name is the current time in milliseconds plus ".mp4", so two requests
        // made in different milliseconds get different names.
        videoInfo = new VideoInfo();
        videoInfo.setWebsite("");
        long currentTimestampAsFileName = System.currentTimeMillis();
        videoInfo.setVideoname(currentTimestampAsFileName + ".mp4");

        ArrayList<UrlInfo> urlInfos = new ArrayList<>();

        // keySet() and values() of the same unmodified HashMap iterate in matching order, so index
        // i of both lists describes the same format and URL pair.
        ArrayList<String> keys = new ArrayList<String>(hashMapURL.keySet());
        ArrayList<String> values = new ArrayList<String>(hashMapURL.values());

        for (int i = 0; i < hashMapURL.size(); i++) {
            UrlInfo urlInfo = new UrlInfo();
            urlInfo.setFormat(keys.get(i));
            urlInfo.setUrl(values.get(i));
            urlInfos.add(urlInfo);
        }
        videoInfo.setUrlInfos(urlInfos);

        DownloadDialog dialog = new DownloadDialog(getContext(), videoInfo);
        dialog.Myshow();
        dialog.setOnclickListner(new DownloadDialog.OnclickListner() {

            @Override
            public void Download(Dialog dialog, String url, String filename) {
                dialog.dismiss();
                // Colons are stripped from the chosen file name before it is used as a path
                // component.
                if (filename.contains(":")) {
                    filename = filename.replaceAll(":", "");
                }

                DownloadEntry newEntry;
                String fileNamewithExt = filename;
                // If an entry with this name already exists, the name gets a millisecond prefix,
                // so "clip.mp4" becomes "<millis>-clip.mp4"; otherwise the name is used unchanged.
                if (DownloadManager.getInstance(getContext()).queryDownloadEntry(fileNamewithExt) != null) {
                    long refId = System.currentTimeMillis();
                    String newFileNamewithExt = refId + "-" + fileNamewithExt;

                    newEntry = new DownloadEntry("", url, DownloadConfig.getConfig().getDownloadPath(newFileNamewithExt), newFileNamewithExt, false, false, AppConfig.VIDEO);
                } else {
                    newEntry = new DownloadEntry("", url, DownloadConfig.getConfig().getDownloadPath(fileNamewithExt), fileNamewithExt, false, false, AppConfig.VIDEO);
                }
                DownloadManager.getInstance(getContext()).add(newEntry);
                Toast.makeText(getContext(), "Downloading...", Toast.LENGTH_SHORT).show();

                // The ad call is wrapped so that any exception it throws is only logged and cannot
                // undo the download already queued above.
                try {
                    AppConstant.showMyinterADs(getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void cancel(Dialog dialog, String url) {
                // Cancelling only closes the dialog; nothing is queued.
                dialog.dismiss();
            }
        });

    }


    void initView() {
        recyclerView = rootView.findViewById(R.id.recyclerView);
        progressBar = rootView.findViewById(R.id.iv_wait);
        tvPlease = rootView.findViewById(R.id.please);
        tvMessage = rootView.findViewById(R.id.msg);
    }

    public void pauseweb() {
        if (mAdapter != null) {

            PlayerWebView playerWebView = mAdapter.getCurrentPlayer();
            if (playerWebView != null) {
                playerWebView.pause();
            }
        }
    }

    public void handle() {
        pauseHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 1) {
                    pauseweb();
                    // what is reset to 0 after handling; returning false lets the Handler's own
                    // handleMessage run as well.
                    msg.what = 0;

                }
                return false;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // handle() set the static handler for this screen's view; a channel page (video_frag_ada) never sets it
        if (getClass() == Home_fragment.class) {
            pauseHandler = null;
        }
    }

    public void animate() {
        // The wait indicator pulses between 85% and 100% of its size around its centre, reversing
        // every 500 ms and repeating until the view is hidden.
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                0.85f, 1f, // Start and end values for the X axis scaling
                0.85f, 1f, // Start and end values for the Y axis scaling
                Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
                Animation.RELATIVE_TO_SELF, 0.5f); // Pivot point of Y scaling
        scaleAnimation.setDuration(500); // animation duration
        scaleAnimation.setRepeatCount(Animation.INFINITE); // repeating indefinitely
        scaleAnimation.setRepeatMode(Animation.REVERSE); // reverse on each repeat
        progressBar.startAnimation(scaleAnimation);
    }

    // a failed list: the wait views go and the error shows (Home's trending list and a channel page's list)
    void showError(Throwable e) {
        // The wait views are hidden and the error text is set with the throwable's message, which
        // can read "Error! null" when the throwable has no message.
        progressBar.setVisibility(View.GONE);
        tvPlease.setVisibility(View.GONE);
        tvMessage.setText("Error! " + e.getMessage());
    }

    private void showToast(String message) {
        // The toast is skipped when no context is stored, and any exception raised while showing
        // it is only logged.
        try {
            if (getContext() != null)
                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
