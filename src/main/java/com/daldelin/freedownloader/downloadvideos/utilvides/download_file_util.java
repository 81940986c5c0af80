package com.daldelin.freedownloader.downloadvideos.utilvides;

import android.content.Context;
import android.os.Environment;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.daldelin.freedownloader.downloadvideos.R;

import java.io.File;

public class download_file_util {

    public static String getMimeType(File file) {
        String name = file.getName();
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    public void downloadFile(String srcPath, String fileName, Context context) {
        File folder = new File(Environment.getExternalStorageDirectory(), context.getString(R.string.app_name));
        if (!folder.exists()) {
            folder.mkdirs();
        }
        String destPath = new File(folder, fileName).getAbsolutePath();
        FileUtilviewos.copyFile(srcPath, destPath);
        BitmapviewoUtils.updateResources(context, destPath);
        Toast.makeText(context, context.getString(R.string.status_saved, folder.getAbsolutePath()), Toast.LENGTH_SHORT).show();
    }
}
