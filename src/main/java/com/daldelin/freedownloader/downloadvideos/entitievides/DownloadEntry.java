/*
 * Persisted record of one download, stored by ORMLite in the downloadentry table and serializable.
 * It holds the source url, target path, progress counters and status, and may point to one folder
 * row through a foreign key.
 */
package com.daldelin.freedownloader.downloadvideos.entitievides;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "downloadentry")
public class DownloadEntry implements Serializable {

    public enum DownloadStatus {idle, waiting, downloading, paused, cancelled, completed, error}

    @DatabaseField(id = true)
    public String id;
    @DatabaseField
    public String url;
    @DatabaseField
    public String path;
    @DatabaseField
    public String name;
    @DatabaseField
    public String type;
    @DatabaseField
    public DownloadStatus status = DownloadStatus.idle;
    @DatabaseField
    public int currentLength;
    @DatabaseField
    public int totalLength;
    @DatabaseField
    public boolean isChecked;
    @DatabaseField(foreign = true)
    public VideoFolderEntry videoFolderEntry;

    public DownloadEntry() {
    }

    public DownloadEntry(String id, String url, String path, String name, boolean b1, boolean isChecked, String type) {
        // An empty id falls back to the name, so an entry built with id "" and name "clip.mp4" is
        // keyed "clip.mp4"; a null id stays null.
        this.id = "".equals(id) ? name : id;
        this.url = url;
        this.path = path;
        this.name = name;
        this.isChecked = isChecked;
        this.type = type;
    }
}
