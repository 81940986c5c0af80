/*
 * Pairs a download URL with its format label; DownloadDialog lists the formats and passes on the
 * URL that goes with the chosen one.
 */
package com.daldelin.freedownloader.downloadvideos.beaviden;

public class UrlInfo {

	private String format;
	private String url;

	public String getFormat() {
		return format;
	}
	public String getUrl() {
		return url;
	}
	public void setFormat(String format) {
		this.format = format;
	}
	public void setUrl(String url) {
		this.url = url;
	}

}
