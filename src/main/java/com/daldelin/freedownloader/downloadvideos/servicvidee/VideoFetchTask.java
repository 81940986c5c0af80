/*
 * Fetches a JSON description of a video over HTTP on a background thread and turns its quality
 * entries into a map from labels such as "720p HD" to stream URLs. onPreExecute runs first on the
 * UI thread and cancels the task unless the constructor URL contains "video". doInBackground
 * downloads the body at the first execute argument and hands it to parseJson, which fills the
 * shared map, URL list, title and thumbnail fields. onPostExecute then reports these through
 * CompleteListener. In checking mode no dialog appears and success is reported even with an empty
 * map; otherwise an empty result is reported as failure.
 */
package com.daldelin.freedownloader.downloadvideos.servicvidee;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoFetchTask extends AsyncTask<String, String, String> {
    private ProgressDialog mProgressDialog;
    /**
     * Maps display label to URL; parseJson writes it on the background thread and onPostExecute
     * reads it on the UI thread.
     */
    private HashMap<String, String> mVideosList;

    private String mSelectedQuality = "";
    /**
     * When true, the task runs silently with no progress dialog, and onSuccess is called whatever
     * the parse produced.
     */
    private boolean mJustChecking;
    private boolean mJustChecking1;
    private String mUrl = "";
    private String mVideoTitle = "";
    private Context mContext;
    /**
     * Holds the same URLs as the map values, in the order the JSON names were visited; only its
     * emptiness is checked.
     */
    private ArrayList<String> mQualityUrls;

    public String videoThumb = "";
    private CompleteListener mListener;

    //Constructor
    public VideoFetchTask(Context context, String url, boolean justChecking, CompleteListener listener) {
        mContext = context;
        mUrl = url;
        mJustChecking = justChecking;
        mListener = listener;
        // The dialog is built up front so that onPreExecute can show it and onPostExecute can
        // dismiss it.
        initProgressDialog();
        mVideosList = new HashMap<String, String>();
        mQualityUrls = new ArrayList<>();
    }

    private void initProgressDialog() {
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setMessage("Fetching video...");
        // The user cannot dismiss it, so only dismissDialog closes it.
        mProgressDialog.setCancelable(false);
    }

    @Override
    public void onPreExecute() {

        // The check is made on the URL given to the constructor, not on the one passed to execute.
        if (mUrl.contains("video")) {
            if (!mJustChecking) {
                mProgressDialog.show();
            }
            mVideosList.clear();
            mSelectedQuality = "";
            super.onPreExecute();
        } else {
            // After a cancel, AsyncTask calls onCancelled instead of onPostExecute, so the
            // listener gets neither callback.
            cancel(true);
        }
    }

    @Override
    public String doInBackground(String... urls) {
        Log.e("yyyyyyyyyyyy", "doInBackground.1111....." + urls);

        try {
            // Only the first argument is used; calling execute with no arguments throws here, and
            // the outer Throwable catch turns that into null.
            URL url = new URL(urls[0]);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            BufferedReader reader;

            try {
                urlConnection.connect();
                // If connect or getInputStream fails, the handlers below disconnect and return
                // before the read block, so its finally never touches an unassigned reader.
                reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            } catch (MalformedURLException e) {
                e.printStackTrace();
                urlConnection.disconnect();
                Log.d("videourl", "null");
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                urlConnection.disconnect();
                Log.d("videourl", "null");
                return null;
            } catch (Throwable e) {
                urlConnection.disconnect();
                // Other throwables are rethrown after disconnecting, and the outer Throwable
                // handler catches them again.
                throw e;
            }

            try {
                StringBuffer buffer = new StringBuffer();
                String line;
                while ((line = reader.readLine()) != null) {
                    buffer.append(line + "\n");
                    Log.d("Response: ", "> " + line);
                }
                // Each line is joined back with "\n" because readLine strips line endings; results
                // travel through fields, so the return value is always null.
                parseJson(buffer.toString());
                return null;
            } catch (MalformedURLException e) {
                e.printStackTrace();
                Log.d("videourl", "null");
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                Log.d("videourl", "null");
                return null;
            } catch (JSONException e) {
                e.printStackTrace();
                Log.d("videourl", "null");
                return null;
            } finally {
                urlConnection.disconnect();
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            Log.d("videourl", "null");
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("videourl", "null");
            return null;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public void parseJson(String json) throws JSONException {
        JSONObject videoJson = new JSONObject(json);
        ArrayList<VideoSource> sources = new ArrayList<>();
        // Needs "title", a "qualities" object and "poster_url"; a missing key throws
        // JSONException, which doInBackground catches, keeping any entries already added.
        JSONObject qualities = videoJson.getJSONObject("qualities");
        JSONArray names = qualities.names();
        mVideoTitle = videoJson.getString("title");
        Log.e("kkkkkkkkk", "jSONObject2.names......" + names);
        for (int i = 0; i < names.length(); i++) {
            // Each quality name maps to an array; only arrays with at least two elements are used,
            // and element 1 is read as an object with "type" and "url".
            if (videoJson.getJSONObject("qualities").getJSONArray(names.get(i).toString()).length() > 1) {
                JSONObject qualityJson = new JSONObject(videoJson.getJSONObject("qualities").getJSONArray(names.get(i).toString()).get(1).toString());
                sources.add(new VideoSource(qualityJson.getString("type"), qualityJson.getString("url"), videoJson.getString("title")));
                // Only the names 144, 240, 380, 480, 720 and 1080 are kept; e.g.
                // {"720":[x,{"url":"u"}]} stores "720p HD" -> "u", while a "360" key is skipped.
                if (names.get(i).toString().equals("144")) {
                    Log.e("kkkkkkkkk", "jSONObject2......." + qualityJson.getString("type"));
                    mVideosList.put("144p", qualityJson.getString("url"));
                    mQualityUrls.add(qualityJson.getString("url"));
                } else if (names.get(i).toString().equals("240")) {
                    mVideosList.put("240p", qualityJson.getString("url"));
                    mQualityUrls.add(qualityJson.getString("url"));
                } else if (names.get(i).toString().equals("380")) {
                    mVideosList.put("380p", qualityJson.getString("url"));
                    mQualityUrls.add(qualityJson.getString("url"));
                } else if (names.get(i).toString().equals("480")) {
                    mVideosList.put("480p", qualityJson.getString("url"));
                    mQualityUrls.add(qualityJson.getString("url"));
                } else if (names.get(i).toString().equals("720")) {
                    mVideosList.put("720p HD", qualityJson.getString("url"));
                    mQualityUrls.add(qualityJson.getString("url"));
                } else if (names.get(i).toString().equals("1080")) {
                    mVideosList.put("1080p HD", qualityJson.getString("url"));
                    mQualityUrls.add(qualityJson.getString("url"));
                }
            }
        }
        // Read last, so when "poster_url" is missing the quality entries are already stored and
        // the thumbnail stays "".
        videoThumb = videoJson.getString("poster_url");
    }

    @Override
    public void onPostExecute(String response) {
        super.onPostExecute(response);
        // Dismissing is harmless when the dialog was never shown in checking mode.
        dismissDialog();

        if (mJustChecking) {
            mListener.onSuccess(mVideosList, mVideoTitle, videoThumb);
        } else {
            // Success needs at least one recognised quality; both collections are created in the
            // constructor, so they are not null here.
            if (mVideosList != null && mVideosList.size() > 0 && mQualityUrls != null && mQualityUrls.size() > 0) {
                Log.e("kkkkkkkkk", "Size......" + mQualityUrls);
                mListener.onSuccess(mVideosList, mVideoTitle, videoThumb);
            } else {
                mListener.onFailure();
            }
        }
    }

    private void dismissDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    //Callback
    public interface CompleteListener {
        /**
         * Gets the label-to-URL map, the title and the thumbnail URL; the title and thumbnail stay
         * "" if parsing stopped before setting them.
         */
        void onSuccess(HashMap<String, String> videosList, String videoTitle, String videoThumb);

        void onFailure();
    }
}
