/*
 * Holds a conversion outcome: the PDF address and a status, read elsewhere as 1 success, 2
 * timeout, 3 (default) error.
 */
package com.uc.addon.web2pdf.model;

public final class UrlResult {

	private String url = null;
	private int status = 3;
	
	public final String getUrl() {
		return this.url;
	}
	
	public final void setUrl(String url) {
		this.url = url;
	}
	
	public final int getStatus() {
		return this.status;
	}
	
	public final void setStatus(int status){
		this.status = status;
	}
	
	@Override
	public final String toString() {
		return "下载地址是 " + url;
	}
}
