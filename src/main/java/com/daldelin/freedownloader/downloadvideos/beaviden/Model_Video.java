/*
 * Mutable holder for one video entry: resolution, path, size, name, duration and thumbnail are
 * kept as strings, alongside a selection flag.
 */
package com.daldelin.freedownloader.downloadvideos.beaviden;

public class Model_Video {

    /**
     * All six are plain public strings, so size and duration carry whatever text callers set, with
     * no numeric checks.
     */
    public String resolution,str_path,size,str_name,duration,str_thumb;
    /**
     * Package-private, unlike the string fields, so code outside the package reaches it only
     * through isBoolean_selected and setBoolean_selected.
     */
    boolean boolean_selected;

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getStr_path() {
        return str_path;
    }

    public void setStr_path(String str_path) {
        this.str_path = str_path;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getStr_name() {
        return str_name;
    }

    public void setStr_name(String str_name) {
        this.str_name = str_name;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }



    public String getStr_thumb() {
        return str_thumb;
    }

    public void setStr_thumb(String str_thumb) {
        this.str_thumb = str_thumb;
    }



    public boolean isBoolean_selected() {
        return boolean_selected;
    }

    public void setBoolean_selected(boolean boolean_selected) {
        this.boolean_selected = boolean_selected;
    }
}
