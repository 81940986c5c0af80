/*
 * Runs downloads in the background. onStartCommand takes an action and a DownloadEntry from the
 * intent, prefers the copy DataChanger already holds, and adds, resumes or pauses it. Each active
 * download is a DownloadTask on a cached thread pool, tracked by entry id in mDownloadingTasks; it
 * streams HTTP data into the file named after the entry, resuming with a Range header. Tasks never
 * write to DataChanger themselves: they post progress and finish messages to mHandler on the main
 * thread, which drops messages from tasks no longer in the map.
 */
package com.daldelin.freedownloader.downloadvideos.corvidee;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.daldelin.freedownloader.downloadvideos.AppConstant;
import com.daldelin.freedownloader.downloadvideos.DownloadManager;
import com.daldelin.freedownloader.downloadvideos.DownloadConfig;
import com.daldelin.freedownloader.downloadvideos.entitievides.DownloadEntry;
import com.daldelin.freedownloader.downloadvideos.notifvidey.DataChanger;
import com.daldelin.freedownloader.downloadvideos.utilividees.Constants;
import com.daldelin.freedownloader.downloadvideos.utilividees.ThrottleTimer;
import com.daldelin.freedownloader.downloadvideos.utilvides.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadServicmovee extends Service {
    public static final int ACTION_ADD = 1, ACTION_PAUSE = 2, ACTION_RESUME = 3;
    private static final int MSG_PROGRESS = 1, MSG_FINISH = 2;

    /**
     * Read and changed by onStartCommand and the handler, both on the main thread; keying by id
     * allows one live task per entry.
     */
    private HashMap<String, DownloadTask> mDownloadingTasks = new HashMap<>();
    /**
     * A cached pool gives each new download a thread at once, with no cap on how many run
     * together.
     */
    private ExecutorService mExecutors = Executors.newCachedThreadPool();
    private DataChanger mDataChanger;

    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            DownloadTask task = (DownloadTask) msg.obj;
            // Beyond pause and cancel, this also rejects a task replaced by a newer one for the
            // same id, so stale messages neither overwrite a saved status nor remove the newer
            // task.
            if (mDownloadingTasks.get(task.entry.id) != task) {
                return; // paused or cancelled meanwhile
            }
            if (msg.what == MSG_FINISH) {
                // Removed before saving so a resume arriving afterwards can start a fresh task.
                mDownloadingTasks.remove(task.entry.id);
            }
            // The entry is shared with the worker thread, so this saves whatever progress it holds
            // now, which may be newer than when the message was posted.
            mDataChanger.newOrUpdate(task.entry);
            // Only a finish with status completed broadcasts; error, pause and cancel finishes are
            // saved without one.
            if (msg.what == MSG_FINISH && task.entry.status == DownloadEntry.DownloadStatus.completed) {
                LogUtils.i("download completed===" + task.entry.name);
                sendBroadcast(new Intent(AppConstant.ACTION.DOWNLOAD_COMPLETE));
            }
        }
    };

    public class MyBinder extends Binder {
        public DownloadServicmovee getService() {
            return DownloadServicmovee.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mDataChanger = DataChanger.getInstance(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a new binder giving the client the service itself, for example to call
        // cancelDownload.
        return new MyBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // The entry extra is required; an intent without it fails at entry.id below.
            DownloadEntry entry = (DownloadEntry) intent.getSerializableExtra(Constants.KEY_DOWNLOAD_ENTRY);
            // When DataChanger already holds this id, its object replaces the deserialized copy,
            // so later updates go to the instance other code already shares.
            DownloadEntry current = mDataChanger.queryDownloadEntryById(entry.id);
            if (current != null) {
                entry = current;
            }
            // A missing action reads as -1 and, like any unknown value, matches no case and does
            // nothing.
            switch (intent.getIntExtra(Constants.KEY_DOWNLOAD_ACTION, -1)) {
                case ACTION_ADD:
                    startDownload(entry, false);
                    break;
                case ACTION_RESUME:
                    startDownload(entry, true);
                    break;
                case ACTION_PAUSE:
                    // Removing the task first makes the handler ignore its remaining messages, so
                    // the paused status saved here is not overwritten by the task's finish
                    // message.
                    DownloadTask task = mDownloadingTasks.remove(entry.id);
                    if (task != null) {
                        task.isPaused = true;
                        task.entry.status = DownloadEntry.DownloadStatus.paused;
                        mDataChanger.newOrUpdate(task.entry);
                    }
                    break;
            }
        }
        // The system does not recreate the service after killing it, so interrupted downloads stay
        // as last saved until resumed.
        return START_NOT_STICKY;
    }

    private void startDownload(DownloadEntry entry, boolean resume) {
        // A second add or resume for an entry that already has a live task is ignored.
        if (mDownloadingTasks.containsKey(entry.id)) {
            return;
        }
        // Marked waiting and saved before the task is queued, so watchers see it even before a
        // pool thread picks it up.
        entry.status = DownloadEntry.DownloadStatus.waiting;
        mDataChanger.newOrUpdate(entry);
        DownloadTask task = new DownloadTask(entry, resume);
        mDownloadingTasks.put(entry.id, task);
        mExecutors.execute(task);
    }

    /** stops the entry's download, deletes its row and its partial file */
    public void cancelDownload(DownloadEntry entry) {
        // Removing the task makes the handler drop its messages; the flag stops its loop, and the
        // task then deletes the partial file itself as well.
        DownloadTask task = mDownloadingTasks.remove(entry.id);
        if (task != null) {
            task.isCancelled = true;
        }
        entry.status = DownloadEntry.DownloadStatus.cancelled;
        DownloadManager.getInstance(this).deleteDownloadEntry(true, entry);
    }

    /**
     * One download attempt. The flags are volatile because the main thread sets them while run
     * executes on a pool thread.
     */
    class DownloadTask implements Runnable {
        final DownloadEntry entry;
        final boolean resume;
        volatile boolean isPaused, isCancelled;

        DownloadTask(DownloadEntry entry, boolean resume) {
            this.entry = entry;
            this.resume = resume;
        }

        @Override
        public void run() {
            // intern() maps equal id strings to one object, so tasks for the same entry share this
            // lock even when their entry objects differ.
            synchronized (entry.id.intern()) { // a paused task of the same entry may still be closing the file
                // Checked after taking the lock, since a pause or cancel may have arrived while
                // this task waited.
                if (isPaused || isCancelled) {
                    return;
                }
                File file = DownloadConfig.getConfig().getDownloadFile(entry.name);
                // Creates the app folder on first use; the parent is the folder built by
                // DownloadConfig.
                file.getParentFile().mkdirs();
                entry.status = DownloadEntry.DownloadStatus.downloading;
                HttpURLConnection connection = null;
                int len = 0;
                try {
                    // A resume continues from the bytes already on disk, for example a 3000-byte
                    // file asks for bytes=3000-. A fresh add starts at 0 and, with no Range sent,
                    // overwrites the file.
                    long start = resume && file.exists() ? file.length() : 0;
                    connection = (HttpURLConnection) new URL(entry.url).openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    if (start > 0) {
                        connection.setRequestProperty("Range", "bytes=" + start + "-");
                    }
                    int code = connection.getResponseCode();
                    // Any status outside 200 to 299 is turned into an IOException and ends as
                    // error in the catch below.
                    if (code / 100 != 2) {
                        throw new IOException("HTTP " + code);
                    }
                    boolean append = code == HttpURLConnection.HTTP_PARTIAL; // 200: the server starts over
                    // With 206 the count continues from start; with 200 the file is rewritten from
                    // zero, so progress restarts at 0 too.
                    entry.currentLength = append ? (int) start : 0;
                    int length = connection.getContentLength(); // -1: not given, e.g. a chunked response
                    // The total is the bytes already kept plus what this response sends, for
                    // example start 3000 with 7000 bytes in a 206 gives 10000; an unknown length
                    // leaves 0.
                    entry.totalLength = length < 0 ? 0 : entry.currentLength + length;
                    // This first message lets watchers show the total and starting point before
                    // any data arrives.
                    mHandler.obtainMessage(MSG_PROGRESS, this).sendToTarget();
                    InputStream is = connection.getInputStream();
                    FileOutputStream fos = new FileOutputStream(file, append);
                    byte[] buffer = new byte[8192];
                    try {
                        // Flags are checked before every read, so pause or cancel takes effect
                        // within one 8 KB buffer, or once a blocked read returns, which is bounded
                        // by the 15 s read timeout.
                        while (!isPaused && !isCancelled && (len = is.read(buffer)) != -1) {
                            fos.write(buffer, 0, len);
                            entry.currentLength += len;
                            // Progress is posted only when ThrottleTimer allows it, rather than
                            // once per buffer.
                            if (ThrottleTimer.getInstance().needToNotify()) {
                                mHandler.obtainMessage(MSG_PROGRESS, this).sendToTarget();
                            }
                        }
                    } finally {
                        // Both streams are closed even when a read or write throws, and before the
                        // lock is released to a waiting task of the same entry.
                        fos.close();
                        is.close();
                    }
                    // Without a Content-Length the total is known only at the end, for example
                    // 5000 bytes read makes totalLength 5000.
                    if (len == -1 && length < 0) {
                        entry.totalLength = entry.currentLength;
                    }
                    // len is -1 only when the stream ended; otherwise the loop stopped on a flag,
                    // and cancel takes precedence over pause.
                    entry.status = len == -1 ? DownloadEntry.DownloadStatus.completed
                            : isCancelled ? DownloadEntry.DownloadStatus.cancelled : DownloadEntry.DownloadStatus.paused;
                } catch (IOException e) {
                    Log.e("DownloadServicmovee", "download failed: " + entry.url, e);
                    // Timeouts, bad status codes and write errors all land here; the partial file
                    // is kept, so a later resume can continue from it.
                    entry.status = DownloadEntry.DownloadStatus.error;
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                // Only the cancel path deletes the file here; paused and failed downloads keep
                // their bytes.
                if (isCancelled) {
                    file.delete();
                }
                // Sent for every ending, including error, pause and cancel; the handler drops it
                // if the task was already removed from the map.
                mHandler.obtainMessage(MSG_FINISH, this).sendToTarget();
            }
        }
    }
}
