/*
 * Sends a form-encoded UTF-8 POST and turns the response into a UrlResult. Redirects are not
 * followed, so a 302 with a non-empty Location header becomes status 1 carrying that address. A
 * connect or read timeout becomes status 2, while any other exception or any other status code
 * gives null. The client's connections are shut down in every case.
 */
package com.uc.addon.web2pdf.util;

import android.text.TextUtils;

import java.net.SocketTimeoutException;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;

import com.uc.addon.web2pdf.model.UrlResult;

public final class HttpPoster {

	public static UrlResult post(final String url,final List<NameValuePair> nameValuePairs) {
		UrlResult data = null;
		String str = "发起请求的地址是  " + url;
		StorageUtil.logStatus();
		HttpClient httpclient = null;
		try {
			final HttpParams params = new BasicHttpParams();
			// Turning redirects off keeps the 302 visible, since its Location is the PDF address
			// the caller downloads.
			params.setParameter("http.protocol.handle-redirects", false);
			// Both limits are 30000 ms, so a request can wait up to 30 seconds to connect and
			// another 30 for data.
			HttpConnectionParams.setConnectionTimeout(params, 30000);// 设置连接超时时间 
			HttpConnectionParams.setSoTimeout(params, 30000);// 设置请求超时请求 
			httpclient = new DefaultHttpClient(params);
			final HttpPost httppost = new HttpPost(url);
			String str2 = "请求参数是  " + nameValuePairs.toString();
			StorageUtil.logStatus();
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs,HTTP.UTF_8));
			final HttpResponse response = httpclient.execute(httppost);
			int state = response.getStatusLine().getStatusCode();
			str2 = "状态码是   ------>" + state;
			StorageUtil.logStatus();
			if(state==HttpStatus.SC_MOVED_TEMPORARILY){
				final Header header = response.getFirstHeader("Location");
				if(!TextUtils.isEmpty(header.getValue())){
					data = new UrlResult();
					data.setUrl(header.getValue());
					data.setStatus(1);
				}
			}
		}catch (ConnectTimeoutException e) {
			data = new UrlResult();
			data.setStatus(2);
			String str2 = "错误信息 " + e.toString();
			StorageUtil.logStatus();
		}catch (SocketTimeoutException e) {
			data = new UrlResult();
			data.setStatus(2);
			String str2 = "错误信息 " + e.toString();
			StorageUtil.logStatus();
		}catch (Exception e) {
			// Returning null here, rather than status 3, still leads the caller to show its
			// generic error page, as it treats both alike.
			data = null;
			String str2 = "错误信息 " + e.toString();
			StorageUtil.logStatus();
		}finally {
			if (httpclient != null) {
				httpclient.getConnectionManager().shutdown();
			}
		}
		return data;
	}

}
