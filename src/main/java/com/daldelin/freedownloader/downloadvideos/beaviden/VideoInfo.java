/*
 * Holds a video's name, its website and a list of UrlInfo entries with plain accessors;
 * setUrlInfos stores the list reference it is given.
 */
package com.daldelin.freedownloader.downloadvideos.beaviden;

import java.util.List;

public class VideoInfo {
	

	private String videoname;
	private List<UrlInfo> urlInfos;
	private String website;

	public List<UrlInfo> getUrlInfos() {
		return urlInfos;
	}
	public String getVideoname() {
		return videoname;
	}
	public String getWebsite() {
		return website;
	}
	public void setUrlInfos(List<UrlInfo> urlInfos) {
		this.urlInfos = urlInfos;
	}
	public void setVideoname(String videoname) {
		this.videoname = videoname;
	}
	public void setWebsite(String website) {
		this.website = website;
	}

}
