/*
 * ORMLite row for a named folder whose integer id the database generates on insert. Its download
 * entries are the downloadentry rows whose foreign field points back here, reached through the
 * foreign collection rather than stored in this table.
 */
package com.daldelin.freedownloader.downloadvideos.entitievides;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "videofolder")
public class VideoFolderEntry implements Serializable {
    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField(columnName = "folder_name")
    public String folderName;
    @ForeignCollectionField
    public ForeignCollection<DownloadEntry> downloadEntries;
}
