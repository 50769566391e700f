/*
 * Handles one conversion request per intent on the IntentService worker thread: it posts the page
 * address to the conversion endpoint. It then either queues the returned PDF for download through
 * the browser shared by the extension entry point, or opens the failure screen with a title and
 * text chosen by the outcome. Both "url" and "KEY_FILE_PATH" extras must be non-empty for any
 * request to be made; otherwise the generic error page is shown.
 */
package com.uc.addon.web2pdf.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.uc.addon.lang.LangManager;
import com.uc.addon.sdk.remote.Browser;
import com.uc.addon.sdk.remote.DownloadTask;
import com.uc.addon.web2pdf.FailedActivity;
import com.uc.addon.web2pdf.WebToPdfActivity;
import com.uc.addon.web2pdf.extensions.ExtensionShowMainActivity;
import com.uc.addon.web2pdf.model.UrlResult;
import com.uc.addon.web2pdf.util.HttpPoster;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GetDataService extends IntentService {

	public GetDataService() {
		super("Service");
	}

	@Override
	protected void onHandleIntent(final Intent intent) {
		final Bundle b = intent.getExtras();
		String url=null;
		String path=null;
		if(b != null){
			url = b.getString("url");
			path = b.getString("KEY_FILE_PATH");
		}
		UrlResult result=null;
		if (!TextUtils.isEmpty(url)&&!TextUtils.isEmpty(path)) {
			final List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("src", url));
			nameValuePairs.add(new BasicNameValuePair("conversion_source","uri"));
			// The endpoint can be overridden with the web2pdf.convert.url system property; post
			// blocks for up to 30 seconds per connect and read.
			result = HttpPoster.post(System.getProperty("web2pdf.convert.url", "https://pdfcrowd.com/form/pdf/convert/uri/"), nameValuePairs);
			WebToPdfActivity.noOp();
		}
		final LangManager langManager = LangManager.getInstance();
		if(result!=null){
			switch (result.getStatus()) {
			case 1:
				String pdfUrl = result.getUrl();
				// The target path is split into its folder and file name, as the download task
				// takes them separately.
				final File file = new File(path);
				final DownloadTask task = new DownloadTask();
				task.fileName = file.getName();
				task.ask = false;
				task.url = pdfUrl;
				task.filePath = file.getParent();
				final Browser browser = ExtensionShowMainActivity.getSharedBrowser();
				// If onInvoke has not run in this process or the browser lacks a download module,
				// the PDF is silently not queued.
				if (browser != null && browser.download != null) {
					browser.download.addTask(task);
					if(browser.stat!=null){
						String pName = getPackageName();
						browser.stat.addStat(pName, "0");
					}
				}
				break;
			case 2:
				showFailedPage(langManager.getString("timeout_title"), langManager.getString("timeout_text"), url);
				break;
			case 3:
				showFailedPage(langManager.getString("error_title"),langManager.getString("error_text"), url);
				break;
			default:
				break;
			}
		}else{
			showFailedPage(langManager.getString("error_title"),langManager.getString("error_text"), url);
		}
	}
	
	private void showFailedPage(String title,String text,String url){
		final Intent intent = new Intent(this, FailedActivity.class);
		intent.putExtra("F_TITLE", title);
		intent.putExtra("url", url);
		intent.putExtra("F_TEXT", text);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//新建任务打开
		startActivity(intent);
	}
	
}
