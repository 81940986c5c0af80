/*
 * ORMLite row naming a video site and its url. The two-argument constructor keys each new site
 * with a random UUID string, so adding the same name and url twice makes two rows; ORMLite uses
 * the empty constructor when reading.
 */
package com.daldelin.freedownloader.downloadvideos.entitievides;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.UUID;

@DatabaseTable(tableName = "videosite")
public class VideoSiteEntry {
    @DatabaseField(id = true, columnName = "id")
    public String id;
    @DatabaseField(columnName = "name")
    public String name;
    @DatabaseField(columnName = "url")
    public String url;

    public VideoSiteEntry() {
    }

    public VideoSiteEntry(String name, String url) {
        this.id = UUID.randomUUID().toString();
        this.name = name;
        this.url = url;
    }
}
