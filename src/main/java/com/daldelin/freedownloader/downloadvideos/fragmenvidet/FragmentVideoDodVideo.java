/*
 * Lists the user's completed video downloads and offers actions on each one: play, rename, delete,
 * copy to the public DCIM/Camera folder, and share. fetchData loads completed entries on a
 * background thread, reverses them, swaps each for its current record from DownloadManager, and
 * posts the list to handler as message 1. That message fills or refreshes the adapter and switches
 * between the progress, empty and list views. The isloading flag blocks overlapping loads and is
 * cleared only by message 1. A broadcast receiver registered in initAfterCreate and unregistered
 * in onDestroy triggers a reload, as do visibility changes, deletes and folder moves.
 */
package com.daldelin.freedownloader.downloadvideos.fragmenvidet;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.daldelin.freedownloader.downloadvideos.DownloadManager;
import com.daldelin.freedownloader.downloadvideos.DownloadConfig;
import com.daldelin.freedownloader.downloadvideos.R;
import com.daldelin.freedownloader.downloadvideos.activitvidety.SearchActivitdfdfy;
import com.daldelin.freedownloader.downloadvideos.activitvidety.VideoPlayActivity;
import com.daldelin.freedownloader.downloadvideos.basvidee.DefaultBaseFragment;
import com.daldelin.freedownloader.downloadvideos.dvideb.dao.VideoFolderDao;
import com.daldelin.freedownloader.downloadvideos.entitievides.DownloadEntry;
import com.daldelin.freedownloader.downloadvideos.recyclevider.decoretion.DividerItemDecoration;
import com.daldelin.freedownloader.downloadvideos.utilvides.AdapterUtils;
import com.daldelin.freedownloader.downloadvideos.utilvides.BitmapUtils;
import com.daldelin.freedownloader.downloadvideos.utilvides.FileUtils;
import com.daldelin.freedownloader.downloadvideos.utilvides.LogUtils;
import com.daldelin.freedownloader.downloadvideos.utilvides.ToastFactory;
import com.daldelin.freedownloader.downloadvideos.vievidew.ActionSheetDialog;
import com.daldelin.freedownloader.downloadvideos.vievidew.EasyProgrviewoView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FragmentVideoDodVideo extends DefaultBaseFragment implements View.OnClickListener {
    /**
     * Built on the first non-empty load, together with its More-button action sheet; later loads
     * only swap its data through setNewData.
     */
    public Adapter adapter;
    public RelativeLayout emptyLayout;
    public RecyclerView mRecyclerView;
    /**
     * Replaced as a whole by every message 1, so positions coming from the adapter are looked up
     * in the most recently loaded list when a menu item is clicked.
     */
    public List<DownloadEntry> downloadEntries;
    /**
     * Set to true in fetchData before the worker thread starts, and cleared only in the handler's
     * message 1 branch.
     */
    public boolean isloading;
    public EasyProgrviewoView progressView;
    /**
     * dialogtemp holds the non-cancelable "Saving" dialog, which messages 3 and 9 dismiss; dialog
     * is only checked in the handler's fallback branch.
     */
    public MaterialDialog dialog, dialogtemp;
    public DownloadManager mDownloadManager;
    /**
     * onActivityResult moves this entry only when it is non-null.
     */
    private DownloadEntry moveEntry;
    private String now_folder;
    private VideoFolderDao videoFolderDao;
    private int index;

    /**
     * Starts with an empty list so the field is never null before the first load; initAfterCreate
     * replaces it again.
     */
    public FragmentVideoDodVideo() {
        downloadEntries = new ArrayList<>();

    }

    /**
     * Registers on the host activity rather than the fragment, so onDestroy must unregister
     * through the same activity. The filter matches one action string.
     */
    private void initReceiver() {
        IntentFilter filter = new IntentFilter("com.daldelin.freedownloader.downloadvideos");
        filter.addAction("com.daldelin.freedownloader.downloadvideos");
        activity.registerReceiver(receiver, filter);
    }


    /**
     * Runs on the main thread: it reloads the list and shows a completion toast for each matching
     * broadcast.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if ("com.daldelin.freedownloader.downloadvideos".equals(intent.getAction())) {
                fetchData();
                Toast.makeText(FragmentVideoDodVideo.this.context, "Download completed", Toast.LENGTH_SHORT).show();
                Log.e("sssssssss", "ACTION.DOWNLOAD_COMPLETE:::::2222222222:::::" + index);
            }
        }
    };


    // what: 1 = entries loaded, 3 = save failed, 9 = saved to album, 5 = reload
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 carries the list built in fetchData; the cast relies on that sender.
            if (msg.what == 1) {
                downloadEntries = (List<DownloadEntry>) msg.obj;
                progressView.hide();
                isloading = false;
                // When the list is empty, the empty layout is shown and the method returns with
                // the list still hidden, because fetchData already hid it. The adapter keeps its
                // old rows, but they are not visible.
                if (downloadEntries.size() == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    return;
                } else {
                    Log.e("kkkkkkkkkkkkkk", "i adapter::" + adapter);
                    if (adapter == null) {
                        adapter = new Adapter(R.layout.layout_video_iviewtem);
                        adapter.setMoreClickLitener(new OnMoreClickLitener() {
                            @Override
                            public void onClick(View view, final int position) {
                                // The sheet has four items. Each one reads
                                // downloadEntries.get(position) when it is clicked, using the
                                // layout position that Adapter.convert reported for the More
                                // button.
                                new ActionSheetDialog(activity)
                                        .builder()
                                        .setTitle(getResources().getString(R.string.more_operation))
                                        .setCancelable(true)
                                        .setCanceledOnTouchOutside(true)
                                        .addSheetItem(getResources().getString(R.string.rename), ActionSheetDialog.SheetItemColor.GRAY, new ActionSheetDialog.OnSheetItemClickListener() {
                                            @Override
                                            public void onClick(int which) {

                                                renameFile(downloadEntries.get(position));

                                            }
                                        }).addSheetItem(getString(R.string.delete), ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        showDeleteDialog(downloadEntries.get(position));
                                    }
                                }).addSheetItem(getString(R.string.save_to_alum), ActionSheetDialog.SheetItemColor.GRAY, new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        // The dialog cannot be cancelled by the user; only message
                                        // 9 or 3 from the copy thread dismisses it.
                                        dialogtemp = new MaterialDialog.Builder(context)
                                                .title("Saving")
                                                .content(R.string.please_wait)
                                                .progress(true, 0)
                                                .cancelable(false)
                                                .canceledOnTouchOutside(false)
                                                .progressIndeterminateStyle(false)
                                                .show();
                                        // The file copy runs off the main thread. Its outcome
                                        // comes back through handler, which then touches the UI.
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The target folder is the public DCIM/Camera
                                                // directory, and it is created if it does not exist
                                                // yet.
                                                String folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator + "Camera";
                                                File newFolder = new File(folder);
                                                if (!newFolder.exists()) {
                                                    newFolder.mkdirs();
                                                }
                                                // The copy is named after the current time in
                                                // milliseconds. For example, a value of 1234567
                                                // gives Camera/1234567.mp4, so repeated saves of one
                                                // video do not overwrite each other.
                                                long timeStamp = System.currentTimeMillis();
                                                String timeStampStr = timeStamp + "";
                                                String timeStr = timeStampStr.trim();
                                                String newName = folder + File.separator + timeStr + ".mp4";
                                                // The source path is rebuilt from the entry's name
                                                // through DownloadConfig, not taken from entry.path.
                                                boolean saved = FileUtils.copyFile(DownloadConfig.getConfig().getDownloadFile(downloadEntries.get(position).name).getAbsolutePath(), newName);
                                                // Called with the new path whether or not the copy
                                                // succeeded.
                                                BitmapUtils.updateResources(context, newName);
                                                // Message 9 reports success and message 3 reports
                                                // failure; both dismiss dialogtemp.
                                                handler.sendEmptyMessage(saved ? 9 : 3);
                                            }
                                        }).start();

                                    }
                                }).addSheetItem(getString(R.string.share), ActionSheetDialog.SheetItemColor.GRAY, new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        Log.e("kkkkkkkk" ,"downloadEntries::::::::::"+downloadEntries.size());
                                        // Any exception here, such as FileProvider rejecting a
                                        // file outside its configured roots with
                                        // IllegalArgumentException, is logged and no chooser is
                                        // shown.
                                        try {
                                            Intent shareintent = new Intent(Intent.ACTION_SEND);
                                            shareintent.setType("video/mp4");
                                            Log.e("ssssssssssssss" ,"share::::::::::"+downloadEntries.get(position).name);
                                            // The authority string must match a FileProvider
                                            // declared for the app. The file path is parsed as a
                                            // Uri and turned back into a String before the File is
                                            // built.
                                            Uri videouri = FileProvider.getUriForFile(getContext(), "com.daldelin.freedownloader.downloadvideos.fileProvider", new File(String.valueOf(Uri.parse(DownloadConfig.getConfig().getDownloadFile(downloadEntries.get(position).name).getPath()))));
                                            shareintent.putExtra(Intent.EXTRA_STREAM, videouri);
                                            startActivity(Intent.createChooser(shareintent, "Share Using"));
                                        } catch (Exception e) {
                                            Log.e("ssssssssssssss" ,"share::::::::::"+e);
                                            e.printStackTrace();
                                        }

                                    }
                                }).show();
                            }
                        });
                        Log.e("kkkkkkkkkkkkkk", "i mRecyclerView::" + msg.what);
                        mRecyclerView.setAdapter(adapter);
                    } else {
                        // Later loads keep the existing adapter and its listener and only replace
                        // its rows.
                        adapter.setNewData(downloadEntries);
                    }

                    mRecyclerView.setAdapter(adapter);
                    Log.e("kkkkkkkkkkkkkk", "i mRecyclerView   1111::" + msg.what);
                    // The list is made visible again only after its data has been set.
                    mRecyclerView.setVisibility(View.VISIBLE);
                }

            } else if ((msg.what == 3)) {
                dialogtemp.dismiss();

                ToastFactory.showToast(context, "save failed");
            } else if (msg.what == 9) {
                ToastFactory.showToast(context, getResources().getString( R.string.saved_to_alum));
                dialogtemp.dismiss();

            } else if (msg.what == 5) {
                // Message 5 just triggers a fresh load.
                fetchData();

            } else {

                // Any other message code reloads the list only while dialog is showing, and
                // dismisses that dialog first. Otherwise the message does nothing.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    fetchData();
                }
            }
            Log.e("sssssssss", "ACTION.DOWNLOAD_COMPLETE:::::111111:::::" + msg.what);
        }
    };

    /**
     * Asks for confirmation first. The positive button deletes the entry through DownloadManager
     * and then reloads, while cancel just closes the dialog. This is reached from the action
     * sheet, a long press, and the row's delete icon.
     */
    public void showDeleteDialog(final DownloadEntry entry) {
        new MaterialDialog.Builder(activity)
                .title(R.string.prompt)
                .content(R.string.are_you_sure_you_want_to_delete_this_video)
                .positiveText(R.string.confirm)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        DownloadManager.getInstance(context).deleteDownloadEntry(true, entry);
                        fetchData();
                    }
                })
                .negativeText(R.string.cancel)
                .show();
    }


    /**
     * Prompts for a new base name and renames the file on disk inside its current directory. It
     * then updates the entry's name and path, asks the media scanner to scan the new path, and
     * persists the entry.
     */
    public void renameFile(DownloadEntry downloadEntry) {
        String path = downloadEntry.path;
        String fileName = downloadEntry.name;

        // The extension is cut at the last '.', so "clip.v2.mp4" is shown as "clip.v2". The name
        // must contain a '.', or substring throws StringIndexOutOfBoundsException.
        fileName = fileName.substring(0, fileName.lastIndexOf('.'));

        final String filePath = path;
        Log.d("uuuuuuuuuuuuuu", "uuuuu.....path1.....path1....uuuuuuuuuu" + path);

        final EditText editText = new EditText(activity);
        editText.setLayoutParams(new android.view.ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        editText.setText(fileName);
        editText.setCursorVisible(true);
        editText.setTextColor(Color.BLACK);
        int pos = fileName.length();
        Editable etext = editText.getText();
        // Puts the cursor at the end of the prefilled name.
        Selection.setSelection(etext, pos);

        AlertDialog.Builder builder;
        Dialog dialog;

        builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.yourDialog))
                .setView(editText)
                .setMessage("Type new name:")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        String newName = editText.getText().toString();
                        // Only an empty string is rejected; a name of spaces goes through.
                        if (newName.equals("")) {
                            Toast.makeText(activity, "Name cannot be blank", Toast.LENGTH_LONG).show();
                        } else {
                            File oldFile = new File(filePath);
                            // Keeps everything up to and including the last '/' and always appends
                            // ".mp4". For example, "/d/Download/a.mp4" with the input "b" becomes
                            // "/d/Download/b.mp4".
                            File newFile = new File(filePath.substring(0, filePath.lastIndexOf("/") + 1) + newName + ".mp4");
                            Log.d("uuuuuuuuuuuuuu", "uuuuu.....oldfile.........uuuuuuuuuu " + oldFile);

                            // Leaving the name unchanged also lands here, because the target is
                            // then the old file, which exists.
                            if (newFile.exists()) {
                                Toast.makeText(activity, "File name already exists", Toast.LENGTH_LONG).show();
                            } else {
                                // The in-memory entry changes only when renameTo reports success.
                                if (oldFile.renameTo(newFile)) {
                                    downloadEntry.name = newFile.getName();
                                    downloadEntry.path = newFile.getPath();

                                    Toast.makeText(activity, "Rename sucessfully", Toast.LENGTH_SHORT).show();
                                    Log.d("uuuuuuuuuuuuuu", "getName ::: " + newFile.getName());
                                    Log.d("uuuuuuuuuuuuuu", "getPath ::: " + newFile.getPath());
                                } else {
                                    Toast.makeText(activity, "File can't be renamed.", Toast.LENGTH_LONG).show();
                                }
                            }

                            // The refresh and the scan request run after every non-blank attempt,
                            // including refused or failed renames.
                            adapter.notifyDataSetChanged();
                            try {
                                Log.d("uuuuuuuuuuuuuu", "uuuuu.....newfile.........uuuuuuuuuu ::: " + newFile);
                                activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(newFile)));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                            adapter.notifyDataSetChanged();
                            // Persists the entry in every non-blank case. After a failure it
                            // writes the unchanged entry back.
                            DownloadManager.getInstance(context).newOrUpdate(downloadEntry);
                        }
                    }
                })
                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

        dialog = builder.create();
        dialog.show();

    }


    /**
     * Reloads each time the fragment becomes visible to the user. Before initViews has run,
     * fetchData returns early because emptyLayout is still null.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e("kkkkkkkkkkkkkk", "setuservuisible hint::" + isVisibleToUser);
        if (isVisibleToUser) {


            fetchData();
        }
    }

    /**
     * Sets the layout, creates the folder DAO, colours the status bar on API 21 and above, where
     * setStatusBarColor exists, and registers the completion receiver.
     */
    @Override
    public void initAfterCreate() {
        setLayoutId(R.layout.activity_videlder);
        videoFolderDao = new VideoFolderDao(context);
        downloadEntries = new ArrayList<>();
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(getResources().getColor(R.color.drawer_background));
        }
        mDownloadManager = DownloadManager.getInstance(activity);
        initReceiver();
    }

    /**
     * Reloads the list asynchronously. It returns at once while a load is in progress or before
     * the views are bound, and otherwise shows the spinner until message 1 arrives.
     */
    @Override
    public void fetchData() {
        if (isloading) {
            return;
        }
        if (emptyLayout == null) {
            return;
        }
        isloading = true;
        // Hides both the empty layout and the list so that only the progress view shows during the
        // load.
        emptyLayout.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
        progressView.start();
        now_folder = getString(R.string.default_folder);
        new Thread(new Runnable() {
            @Override
            public void run() {

                List<DownloadEntry> entries = DownloadManager.getInstance(context).queryAllCompletedEntriesByVideo();
                // Reversed so that the last entry returned by the query is shown first.
                Collections.reverse(entries);

                LogUtils.i("文件个数===" + entries.size());
                // replace each entry with its current record where one exists
                for (int i = 0; i < entries.size(); i++) {
                    DownloadEntry downloadEntry = mDownloadManager.queryDownloadEntry(entries.get(i).id);

                    if (downloadEntry != null) {
                        // Removing and re-inserting at the same index keeps the list size and the
                        // order, so the loop index stays valid.
                        entries.remove(i);
                        entries.add(i, downloadEntry);
                    }

                }


                try {
                    // Adds at least half a second on top of the query time before the list is
                    // posted.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Log.e("kkkkkkkkkkkkkk", "i handler   1111::");
                // Hands the list to the handler's thread, where all view changes for the load
                // happen.
                handler.obtainMessage(1, entries).sendToTarget();
            }
        }).start();


    }

    /**
     * Handles only successful results for request code 1. The chosen folder name comes back in the
     * "FOLDER_NAME" extra; the DAO moves moveEntry into it and the list reloads.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 1) {
            String foldername = data.getStringExtra("FOLDER_NAME");
            if (moveEntry != null) {
                videoFolderDao.moveToFolder(foldername, moveEntry);
                Log.e("sssssssss", "ACTION.onActivityResult:::::111111:::::" + requestCode);
                fetchData();
            }

        }
    }

    /**
     * Only add_video has a case here: it opens the search screen and finishes the host activity.
     * The disclaimer view also uses this listener, but its clicks match no case and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.add_video:
                startActivity(new Intent(activity,SearchActivitdfdfy.class));
                activity.finish();
                break;

        }
    }

    /**
     * Unregisters the receiver that initAfterCreate registered on the same activity; without this
     * the activity would keep a registered receiver after the fragment is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        progressView.hide();
        activity.unregisterReceiver(receiver);
    }

    /**
     * Binds one DownloadEntry per row. It is constructed with the current downloadEntries list,
     * and later lists arrive through setNewData.
     */
    class Adapter extends BaseQuickAdapter<DownloadEntry, BaseViewHolder> {

        public Adapter(int layoutResId) {
            super(layoutResId, downloadEntries);
        }

        public OnMoreClickLitener onMoreClickLitener;

        public void setMoreClickLitener(OnMoreClickLitener onMoreClickLitener) {
            this.onMoreClickLitener = onMoreClickLitener;
        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, final DownloadEntry downloadEntry) {
            RelativeLayout root = AdapterUtils.getAdapterView(baseViewHolder.getConvertView(), R.id.root);
            ImageView img = AdapterUtils.getAdapterView(baseViewHolder.getConvertView(), R.id.img);
            ImageView img_video_more = AdapterUtils.getAdapterView(baseViewHolder.getConvertView(), R.id.img_video_more);
            ImageView delete_icon = AdapterUtils.getAdapterView(baseViewHolder.getConvertView(), R.id.delete_icon1);
            TextView video_name = AdapterUtils.getAdapterView(baseViewHolder.getConvertView(), R.id.video_name);
            TextView video_size = AdapterUtils.getAdapterView(baseViewHolder.getConvertView(), R.id.video_size);
            final File downloadFile = DownloadConfig.getConfig().getDownloadFile(downloadEntry.name);
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Only entries whose status is completed open the player, which receives the
                    // absolute file path in the "URL" extra.
                    if (downloadEntry.status == DownloadEntry.DownloadStatus.completed) {

                        Intent intent = new Intent(activity, VideoPlayActivity.class);
                        intent.putExtra("URL", downloadFile.getAbsolutePath());
                        startActivity(intent);
                    }
                }
            });
            root.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showDeleteDialog(downloadEntry);
                    // Returning true consumes the long press, so the normal click does not also
                    // fire.
                    return true;
                }
            });

            // Glide loads the row thumbnail from the local file path.
            Glide.with(context).load(downloadFile.getPath()).into(img);
            // Formats the byte count for display; for example, 1048576 shows as about "1.0 MB",
            // depending on the locale.
            video_size.setText(Formatter.formatShortFileSize(context, downloadEntry.totalLength));
            video_name.setText(downloadEntry.name);
            img_video_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.i("posiion===" + baseViewHolder.getLayoutPosition());
                    // Uses the layout position at click time rather than at bind time, so it
                    // follows later moves of the row. The listener is set right after the adapter
                    // is constructed, before the adapter is attached.
                    onMoreClickLitener.onClick(v, baseViewHolder.getLayoutPosition());
                }
            });
            delete_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDeleteDialog(downloadEntry);
                }
            });
        }

    }

    /**
     * Binds the empty layout, list and progress view that fetchData needs. It sets up a vertical
     * list with a divider drawable and routes two views' clicks to onClick.
     */
    @Override
    public void initViews() {
        initTitleViews();

        emptyLayout = (RelativeLayout) findChildView(R.id.empty_layout);
        mRecyclerView = (RecyclerView) findChildView(R.id.recyclerView);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.shape_recycler_linr)));
        progressView = (EasyProgrviewoView) findChildView(R.id.progressView);
        findChildView(R.id.text_disclaimer_of_liability_rela).setOnClickListener(this);
        findChildView(R.id.add_video).setOnClickListener(this);


    }

    /**
     * Callback from a row's More button, carrying that row's current layout position.
     */
    public interface OnMoreClickLitener {
        public void onClick(View view, int position);
    }
}
