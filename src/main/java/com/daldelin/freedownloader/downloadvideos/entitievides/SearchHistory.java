/*
 * ORMLite row for one saved search string, keyed by an id the caller supplies; ORMLite uses the
 * empty constructor when reading rows.
 */
package com.daldelin.freedownloader.downloadvideos.entitievides;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "searchhistory")
public class SearchHistory {
    @DatabaseField(id = true)
    public String id;
    @DatabaseField
    public String str;

    public SearchHistory() {
    }

    public SearchHistory(String id, String str) {
        this.id = id;
        this.str = str;
    }
}
