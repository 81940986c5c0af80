package com.daldelin.freedownloader.downloadvideos;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.dailymotion.standin.DailymotionStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric (the host here): the Dailymotion stand-in serves the folder given by -Dmedia,
 * MainActivityCremo is launched, and the main screen is written to target/main-screen.png. Not part of the test run:
 * mvn -B test -Dtest=AppLauncher -Dmedia=FOLDER
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void start() throws Exception {
        // native graphics first drawn here, and a buffer first read natively here, not on a worker thread (there, on Arm,
        // the JVM aborted finding java.nio classes)
        Bitmap first = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        new Canvas(first).drawColor(0);
        first.copyPixelsToBuffer(java.nio.ByteBuffer.allocate(4));
        DailymotionStandIn server = DailymotionStandIn.start(new File(System.getProperty("media")), 0);
        System.setProperty("dailymotion.host", server.getBaseUrl());
        try {
            // Singletons are reset first, so no state carries over from earlier use in the same
            // JVM.
            TestHost.resetSingletons();
            TestHost.bindDownloadService(RuntimeEnvironment.getApplication());
            MainActivityCremo activity = Robolectric.buildActivity(MainActivityCremo.class).setup().get();
            // Fifty rounds of idling the main looper with 100 ms sleeps, about 5 s in all. This
            // gives background work time to post its results.
            for (int i = 0; i < 50; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
            View root = activity.getWindow().getDecorView();
            // The qualifiers give 360×640 dp at xhdpi (scale 2), so the image is 720×1280 px.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/main-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Main screen written to " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }
}
