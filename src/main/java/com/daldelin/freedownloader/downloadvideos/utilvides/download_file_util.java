/*
 * Copies a file into the configured download folder under a given name, asks the media scanner to
 * index it and shows a toast naming the folder; getMimeType maps a file's extension to a MIME
 * type.
 */
package com.daldelin.freedownloader.downloadvideos.utilvides;

import android.content.Context;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.daldelin.freedownloader.downloadvideos.DownloadConfig;
import com.daldelin.freedownloader.downloadvideos.R;

import java.io.File;

public class download_file_util {

    public static String getMimeType(File file) {
        String name = file.getName();
        // Takes the text after the last dot, lowercased, so "Clip.MP4" gives "mp4"; with no dot,
        // lastIndexOf is -1 and the whole name is used.
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    public void downloadFile(String srcPath, String fileName, Context context) {
        File dest = DownloadConfig.getConfig().getDownloadFile(fileName);
        // Creates the download folder and any missing parents before the copy opens the target.
        dest.getParentFile().mkdirs();
        FileUtils.copyFile(srcPath, dest.getAbsolutePath());
        BitmapUtils.updateResources(context, dest.getAbsolutePath());
        Toast.makeText(context, context.getString(R.string.status_saved, dest.getParent()), Toast.LENGTH_SHORT).show();
    }
}
