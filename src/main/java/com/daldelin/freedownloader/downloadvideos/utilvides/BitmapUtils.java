package com.daldelin.freedownloader.downloadvideos.utilvides;

import android.content.Context;
import android.media.MediaScannerConnection;

public class BitmapUtils {

    /** Lets the media store (gallery) see a new file. */
    public static void updateResources(Context context, String path) {
        // The scan runs asynchronously with no callback. A null MIME type lets the scanner infer
        // it from the extension.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
