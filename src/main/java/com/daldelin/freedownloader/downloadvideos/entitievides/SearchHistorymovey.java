package com.daldelin.freedownloader.downloadvideos.entitievides;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "searchhistory")
public class SearchHistorymovey {
    @DatabaseField(id = true)
    public String id;
    @DatabaseField
    public String str;

    public SearchHistorymovey() {
    }

    public SearchHistorymovey(String id, String str) {
        this.id = id;
        this.str = str;
    }
}
