package com.daldelin.freedownloader.downloadvideos.beaviden;

import java.util.List;

public class VideoInfmoveo {
	

	private String videoname;
	private List<UrlInfmoveo> urlInfos;
	private String website;

	public List<UrlInfmoveo> getUrlInfos() {
		return urlInfos;
	}
	public String getVideoname() {
		return videoname;
	}
	public String getWebsite() {
		return website;
	}
	public void setUrlInfos(List<UrlInfmoveo> urlInfos) {
		this.urlInfos = urlInfos;
	}
	public void setVideoname(String videoname) {
		this.videoname = videoname;
	}
	public void setWebsite(String website) {
		this.website = website;
	}

}
