/*
 * Holds one status file as a serializable record, passed whole between screens as an intent extra,
 * as Image_Screesdfn does. Name and path are public fields with accessors as well; the other
 * fields are reached only through their methods.
 */
package com.daldelin.freedownloader.downloadvideos.beaviden;

import java.io.Serializable;

/**
 * Serializable so getSerializableExtra can rebuild it on the receiving screen; any field added
 * must also be serializable.
 */
public class WAStatus implements Serializable {
    public String mFileName;
    public String mFilePath;
    private String date;
    private String statusType;
    private String fileSize;
    private String destPath;

    public String getFileName() {
        return mFileName;
    }

    public void setFileName(String fileName) {
        mFileName = fileName;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public void setFilePath(String filePath) {
        mFilePath = filePath;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStatusType() {
        return statusType;
    }

    public void setStatusType(String statusType) {
        this.statusType = statusType;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getDestPath() {
        return destPath;
    }

    public void setDestPath(String destPath) {
        this.destPath = destPath;
    }
}
