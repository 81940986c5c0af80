/*
 * Lists status media files from a folder given as an argument, showing images for position 0 and
 * .mp4 videos for any other position. newInstance stores the path and position in the arguments,
 * onCreateView reads them back, and onViewCreated builds the save folder path, then starts a
 * background scan only when the WhatsApp package is installed. Each scan turns every matching file
 * into a WAStatus with its age, MIME type, size text and destination path, stores the list in
 * mStatusesList, and setAdapter then shows either the list or a "No media found" message. Each
 * time the page becomes visible it detaches and reattaches itself, so the view is rebuilt and the
 * folder scanned again.
 */
package com.daldelin.freedownloader.downloadvideos.fragmenvidet;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldelin.freedownloader.downloadvideos.R;
import com.daldelin.freedownloader.downloadvideos.adaptvideer.Status_adapter;
import com.daldelin.freedownloader.downloadvideos.beaviden.WAStatus;
import com.daldelin.freedownloader.downloadvideos.utilvides.download_file_util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Whatsapp_fragment extends Fragment {

    public static final String TAG = "Whatsapp_fragment";
    File file;
    String fileNames;
    String filepath;
    /**
     * Set in onViewCreated before either task starts, so each background scan reads it already
     * filled when it builds a status's destination path.
     */
    public String SAVED_MEDIA_PATH2;
    private RecyclerView mRecyclerWAStatus;
    private TextView mTvNothingFound;
    private Context mContext;
    private Status_adapter mAdapter;
    public ArrayList<WAStatus> mStatusesList;
    /**
     * Stays empty when no path argument is given, in which case the scan path becomes just the
     * separator.
     */
    public String mPath = "";
    /**
     * Chooses the scan: 0 lists images, any other value lists .mp4 videos; it is also passed to
     * Status_adapter.
     */
    int pos;

    File[] listFile;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            // Detaching and reattaching recreates the view, so onCreateView and onViewCreated run
            // again and the folder is rescanned whenever the page is shown.
            getFragmentManager().beginTransaction().detach(this).attach(this).commit();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    public static Fragment newInstance(String path, int position) {
        // The path and position travel in the arguments under these two keys and are read back in
        // onCreateView.
        Bundle bundle = new Bundle();
        bundle.putString("args_arg1", path);
        bundle.putInt("args_arg2", position);
        Whatsapp_fragment whatsappFragment = new Whatsapp_fragment();
        whatsappFragment.setArguments(bundle);

        return whatsappFragment;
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
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_wastatus, container, false);
        init(view);     // initialization method.

        if (getArguments() != null && getArguments().containsKey("args_arg1")) {
            mPath = getArguments().getString("args_arg1");
        }
        if (getArguments() != null && getArguments().containsKey("args_arg2")) {
            pos = getArguments().getInt("args_arg2");
        }
        return view;
    }

    /**
     * onViewCreated method is called after the fragment view has been created.
     * so here we are setting the save path and loading the statuses when WhatsApp is installed.
     *
     * @param view               contains value of the view.
     * @param savedInstanceState contains value of the Bundle
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        String ExternalStoragePath =
                Environment.getExternalStorageDirectory().toString();
        // Saved files go to a folder named after the app's name string at the root of external
        // storage.
        String appFolderName = "/" + getResources().getString(R.string.app_name);
        SAVED_MEDIA_PATH2 = ExternalStoragePath + appFolderName;

        // The package lookup decides between scanning and showing a fixed "not installed" message;
        // nothing is scanned in that case.
        if (isPackageInstalled("com.whatsapp", getContext().getPackageManager())) {
            mTvNothingFound.setVisibility(View.GONE);
            if (pos == 0) {
                new GetStatusesAsyncTask().execute();
            } else {
                new GetStatusesAsyncTask1().execute();
            }

        } else {
            mTvNothingFound.setVisibility(View.VISIBLE);
            mTvNothingFound.setText("WhatsApp is not installed on this phone.");
        }
    }

    /**
     * isPackageInstalled method used to check whether the specified package is available to use.
     *
     * @param packagename   contains package name.
     * @param packageManger PackageManager.
     * @return true when given package in available or else to be installed.
     */

    private boolean isPackageInstalled(String packagename, PackageManager packageManger) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which maps to false.
            packageManger.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * setAdapter method is used to set the adapter for the recycler view.
     */
    public void setAdapter() {

        // An empty scan result shows "No media found", but the adapter is still set, with the
        // empty list.
        if (mStatusesList.size() == 0) {
            mTvNothingFound.setVisibility(View.VISIBLE);
            mTvNothingFound.setText("No media found");
        } else {
            mTvNothingFound.setVisibility(View.GONE);
        }

        mRecyclerWAStatus.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mAdapter = new Status_adapter(getContext(), mStatusesList, mPath, pos);
        mRecyclerWAStatus.setAdapter(mAdapter);
    }

    private void init(View view) {
        mRecyclerWAStatus = view.findViewById(R.id.recyclerWAStatusFragment);
        mTvNothingFound = view.findViewById(R.id.tvNothingFoundWA_Status);
    }

    private class GetStatusesAsyncTask1 extends AsyncTask<Void, Void, List<WAStatus>> {
        /**
         * Scans mPath for .mp4 files on a background thread.
         */
        @Override
        protected List<WAStatus> doInBackground(Void... voids) {
            String path = mPath + File.separator;
            File destDir = new File(path);
            return getStatuses(destDir);
        }

        @Override
        protected void onPostExecute(List<WAStatus> statuses) {
            super.onPostExecute(statuses);
            // setAdapter reads the mStatusesList field, which holds the same list getStatuses
            // returned.
            setAdapter();
        }

        private List<WAStatus> getStatuses(final File destDir) {
            mStatusesList = new ArrayList<>();
            // listFiles returns null for a missing or unreadable folder, which leaves the list
            // empty.
            File[] destFiles = destDir.listFiles();
            Log.e("oooooo", destDir.toString());
            if (destFiles != null) {
                for (File file : destFiles) {
                    if (!file.isDirectory()) {
                        fileNames = file.getName();
                        Log.e("oooooooooo","fileNames..."+fileNames);
                        // The suffix check is case-sensitive, so only names ending in lowercase
                        // ".mp4" are listed; subfolders are skipped above.
                        if (fileNames.endsWith(".mp4")) {
                            final WAStatus status = new WAStatus();
                            status.setFileName(file.getName());
                            status.setDate(getTimeAgo(file.lastModified()));
                            status.setStatusType(download_file_util.getMimeType(file));
                            status.setFilePath(file.getAbsolutePath());
                            // getHumanReadableSize returns an empty string if no context is
                            // stored.
                            status.setFileSize(getHumanReadableSize(file.length(), getContext()));
                            status.setDestPath(SAVED_MEDIA_PATH2 + File.separator + file.getName());
                            mStatusesList.add(status);
                        }
                    }
                }
            }

            return mStatusesList;
        }
    }

    private class GetStatusesAsyncTask extends AsyncTask<Void, Void, List<WAStatus>> {
        /**
         * Scans mPath for image files on a background thread.
         */
        @Override
        protected List<WAStatus> doInBackground(Void... voids) {
            String path = mPath + File.separator;
            File destDir = new File(path);

            return getStatuses(destDir);
        }

        @Override
        protected void onPostExecute(List<WAStatus> statuses) {
            super.onPostExecute(statuses);
            setAdapter();
        }

        private List<WAStatus> getStatuses(final File destDir) {
            mStatusesList = new ArrayList<>();
            File[] destFiles = destDir.listFiles();
            Log.e("oooooo", destDir.toString());
            if (destFiles != null) {
                for (File file : destFiles) {
                    if (!file.isDirectory()) {
                        fileNames = file.getName();
                        Log.e("oooooooooo","fileNames..."+fileNames);
                        // Files ending in .jpg, .jpeg, .png or .gif (lowercase) count as images;
                        // all other files are left out.
                        if (fileNames.endsWith(".jpg") || fileNames.endsWith(".jpeg") || fileNames.endsWith(".png") || fileNames.endsWith(".gif")) {
                            final WAStatus status = new WAStatus();
                            status.setFileName(file.getName());
                            status.setDate(getTimeAgo(file.lastModified()));
                            status.setStatusType(download_file_util.getMimeType(file));
                            status.setFilePath(file.getAbsolutePath());
                            status.setFileSize(getHumanReadableSize(file.length(), getContext()));
                            status.setDestPath(SAVED_MEDIA_PATH2 + File.separator + file.getName());
                            mStatusesList.add(status);
                        }
                    }
                }
            }
            return mStatusesList;
        }


    }

    /**
     * Picks a unit by size: below 1024 bytes, below 1024², below 1024³, else gigabytes; 1536 bytes
     * gives 1.5 with the KiB format, and 5242880 gives 5.0 with the MiB format.
     */
    public static String getHumanReadableSize(long size, Context context) {

        // A null context returns an empty string, since the format strings are resources.
        if (context == null) return "";

        if (size < 1024) {
            return String.format(context.getString(R.string.app_size_b), (double) size);
        } else if (size < Math.pow(1024, 2)) {

            return String.format(context.getString(R.string.app_size_kib), (double) size / 1024);

        } else if (size < Math.pow(1024, 3)) {

            return String.format(context.getString(R.string.app_size_mib), (double) (size / Math.pow(1024, 2)));

        } else {

            return String.format(context.getString(R.string.app_size_gib), (double) (size / Math.pow(1024, 3)));
        }
    }

    public static String getTimeAgo(long time) {

        long now = System.currentTimeMillis();

        // The time is phrased relative to now with minute resolution in the device locale; for a
        // file modified three minutes ago this reads as "3 minutes ago" in English.
        CharSequence timeAgo = DateUtils.getRelativeTimeSpanString(time, now, DateUtils.MINUTE_IN_MILLIS);

        return timeAgo.toString();
    }

}
