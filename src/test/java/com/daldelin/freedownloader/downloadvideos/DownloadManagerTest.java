package com.daldelin.freedownloader.downloadvideos;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.daldelin.freedownloader.downloadvideos.corvidee.DownloadServicmovee;
import com.daldelin.freedownloader.downloadvideos.entitievides.DownloadEntry;
import com.daldelin.freedownloader.downloadvideos.entitievides.DownloadEntry.DownloadStatus;
import com.daldelin.freedownloader.downloadvideos.notifvidey.DataWatcher;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;

/** A file served on 127.0.0.1 goes through DownloadManager and DownloadServicmovee. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    /**
     * 300 KB payload filled with the same bytes on every run by Random(7), so the downloaded file
     * can be compared byte for byte.
     */
    private final byte[] data = new byte[300 * 1024];
    /**
     * Statuses in the order the watcher received them; filled only while the main looper is idled.
     */
    private final List<DownloadStatus> seen = new ArrayList<>();
    /**
     * volatile because the server's handler threads read it while the test thread sets it; when
     * true, each 4 KB chunk is followed by a 20 ms pause.
     */
    private volatile boolean slow;
    /**
     * Range header of the most recent request, or null if it sent none; checked after resume.
     */
    private volatile String lastRange;
    private HttpServer server;
    private Application app;
    private DownloadManager manager;
    private DownloadServicmovee service;

    @Before
    public void setUp() throws Exception {
        // Called in both setUp and tearDown, so every test starts and ends with the same reset.
        TestHost.resetSingletons();
        new Random(7).nextBytes(data);
        // Port 0 lets the system pick a free port; url() reads the bound port back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/video.mp4", ex -> {
            String range = ex.getRequestHeaders().getFirst("Range");
            lastRange = range;
            // Drops every non-digit from the header, so "bytes=40960-" gives start 40960, matching
            // the open-ended form the resumed request sends.
            int start = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            if (range != null) {
                // The range end is the last byte index: start 40960 on 307200 bytes gives "bytes
                // 40960-307199/307200".
                ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + (data.length - 1) + "/" + data.length);
            }
            // 200 for a plain request, 206 for a ranged one; the length is what remains after
            // start, for example 307200 - 40960 = 266240.
            ex.sendResponseHeaders(range == null ? 200 : 206, data.length - start);
            try (OutputStream os = ex.getResponseBody()) {
                // The last chunk is cut to what is left, so a write ends exactly at data.length
                // whatever the start offset.
                for (int i = start; i < data.length; i += 4096) {
                    os.write(data, i, Math.min(4096, data.length - i));
                    // In slow mode 75 chunks at 20 ms stretch a full transfer to about 1.5 s,
                    // leaving time to pause mid-download.
                    if (slow) Thread.sleep(20);
                }
            } catch (InterruptedException ignored) {
            }
        });
        // A cached thread pool lets the resumed request be served while an earlier response may
        // still be writing.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        app = RuntimeEnvironment.getApplication();
        manager = DownloadManager.getInstance(app);
        manager.addObserver(new DataWatcher() {
            @Override
            public void notifyUpdate(DownloadEntry entry) {
                // Fails the test if a status update reaches observers from any thread other than
                // the main looper's.
                assertTrue(Looper.myLooper() == Looper.getMainLooper());
                seen.add(entry.status);
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        // stop(0) closes the server at once, without waiting for open exchanges to finish.
        server.stop(0);
        TestHost.resetSingletons();
    }

    private DownloadEntry entry(String name, String url) {
        // The empty id makes the entry's id equal its name, which is why the tests look entries up
        // by file name.
        return new DownloadEntry("", url, DownloadConfig.getConfig().getDownloadPath(name), name, false, false, AppConfig.VIDEO);
    }

    private String url() {
        // Read after start, because the port is known only once the server is bound.
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/video.mp4";
    }

    /** hands the intent DownloadManager started to the service, as the host would */
    private void deliver() {
        // Robolectric records startService calls instead of running the service; this takes the
        // oldest recorded intent not yet taken.
        Intent intent = shadowOf(app).getNextStartedService();
        assertNotNull(intent);
        // The first intent builds and creates the service; later intents reuse that instance
        // through onStartCommand.
        if (service == null) {
            service = Robolectric.buildService(DownloadServicmovee.class, intent).create().startCommand(0, 1).get();
        } else {
            service.onStartCommand(intent, 0, 2);
        }
    }

    private void waitFor(DownloadStatus status) throws InterruptedException {
        // Polls up to 200 times at 25 ms, about 5 s, idling the main looper each time so posted
        // status updates reach the watcher.
        for (int i = 0; i < 200 && !seen.contains(status); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The failure message lists every status seen so far, to show where the download stopped.
        assertTrue("status " + status + " never came, saw " + seen, seen.contains(status));
    }

    @Test
    public void downloadArrivesWholeAndDeleteRemovesIt() throws Exception {
        DownloadEntry e = entry("clip.mp4", url());
        manager.add(e);
        deliver();
        waitFor(DownloadStatus.completed);

        File file = DownloadConfig.getConfig().getDownloadFile("clip.mp4");
        // The target folder is "Video Downloader" at the root of external storage.
        assertEquals(new File(android.os.Environment.getExternalStorageDirectory(), "Video Downloader"), file.getParentFile());
        assertArrayEquals(data, Files.readAllBytes(file.toPath()));
        assertEquals(DownloadStatus.completed, manager.queryDownloadEntry("clip.mp4").status);
        assertEquals(data.length, manager.queryDownloadEntry("clip.mp4").totalLength);
        // The finished entry is listed among completed videos and is gone from the downloading
        // list.
        assertEquals("clip.mp4", manager.queryAllCompletedEntriesByVideo().get(0).id);
        assertTrue(manager.queryAllDownloadingEntries().isEmpty());
        boolean broadcast = false;
        // Scans every broadcast the app sent for the download-complete action.
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            broadcast |= AppConstant.ACTION.DOWNLOAD_COMPLETE.equals(i.getAction());
        }
        assertTrue(broadcast);

        // Passing true also removes the file from disk, as the checks below confirm.
        manager.deleteDownloadEntry(true, e);
        assertNull(manager.queryDownloadEntry("clip.mp4"));
        assertFalse(file.exists());
        assertTrue(manager.queryAllCompletedEntriesByVideo().isEmpty());
    }

    @Test
    public void pauseThenResumeEndsByteForByte() throws Exception {
        slow = true;
        DownloadEntry e = entry("slow.mp4", url());
        File file = DownloadConfig.getConfig().getDownloadFile("slow.mp4");
        manager.add(e);
        deliver();
        // Waits until at least 40 KB is on disk, or about 2 s, so the pause lands mid-transfer.
        for (int i = 0; i < 200 && file.length() < 40 * 1024; i++) {
            Thread.sleep(10);
        }
        manager.pause(e);
        // pause also starts the service, so its intent has to be delivered like the first one.
        deliver();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DownloadStatus.paused, manager.queryDownloadEntry("slow.mp4").status);
        // The 300 ms wait lets the download thread stop writing, so the length read next is the
        // final paused size.
        Thread.sleep(300);
        long pausedAt = file.length();
        assertTrue(pausedAt > 0 && pausedAt < data.length);
        // A paused entry stays in the downloading list with status paused.
        assertEquals(DownloadStatus.paused, manager.queryAllDownloadingEntries().get(0).status);

        manager.resume(e);
        deliver();
        waitFor(DownloadStatus.completed);
        // The resumed request must ask from the exact paused size, for example "bytes=40960-"
        // after 40960 bytes, and the joined file must match the source exactly.
        assertEquals("bytes=" + pausedAt + "-", lastRange);
        assertArrayEquals(data, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void unreachableAddressEndsInError() throws Exception {
        int port;
        // Binding port 0 and then closing the socket leaves a port nothing listens on, so the
        // download's connection is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        manager.add(entry("bad.mp4", "http://127.0.0.1:" + port + "/video.mp4"));
        deliver();
        waitFor(DownloadStatus.error);
        // A failed entry stays in the downloading list with status error and never shows up as
        // completed.
        assertEquals(DownloadStatus.error, manager.queryAllDownloadingEntries().get(0).status);
        assertTrue(manager.queryAllCompletedEntriesByVideo().isEmpty());
    }
}
