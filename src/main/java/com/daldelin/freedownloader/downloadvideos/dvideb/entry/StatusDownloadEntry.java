/*
 * ORMLite row of table statusdownload that holds only its string primary key, id, so each id is
 * stored once.
 */
package com.daldelin.freedownloader.downloadvideos.dvideb.entry;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "statusdownload")
public class StatusDownloadEntry {
    @DatabaseField(id = true)
    public String id;
}
