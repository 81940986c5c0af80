/*
 * Plain holder for one video source's type, url and title, set by the constructor and kept in
 * public fields.
 */
package com.daldelin.freedownloader.downloadvideos.servicvidee;

public class VideoSource {
    public String type;
    public String url;
    public String title;

    public VideoSource(String type, String url, String title) {
        this.type = type;
        this.url = url;
        this.title = title;
    }
}
