/*
 * Copies one file's bytes to another path in 8 KB chunks; try-with-resources closes both streams
 * on success and on failure.
 */
package com.daldelin.freedownloader.downloadvideos.utilvides;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    public static boolean copyFile(String oldPath, String newPath) {
        // FileOutputStream without append truncates an existing target before writing.
        try (InputStream in = new FileInputStream(oldPath); OutputStream out = new FileOutputStream(newPath)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            LogUtils.i("copyFile failed: " + e.getMessage());
            // Any IOException, such as a missing source or an unwritable target, is logged and
            // reported as false.
            return false;
        }
    }
}
