/*
 * Runs when the extension is invoked: stores the host browser in a static field, reads the current
 * tab's address and, unless it is empty or starts with "ext", opens the conversion screen in a new
 * task with that address. getSharedBrowser returns whatever the last invocation stored, or null
 * before any.
 */
package com.uc.addon.web2pdf.extensions;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.uc.addon.lang.LangManager;
import com.uc.addon.sdk.remote.AbstractExtension;
import com.uc.addon.sdk.remote.Browser;
import com.uc.addon.sdk.remote.protocol.TabProperties;
import com.uc.addon.web2pdf.WebToPdfActivity;

public class ExtensionShowMainActivity extends AbstractExtension {

	private static Browser sharedBrowser = null;

	@Override
	public void onInvoke() {
		
		final Browser browser = getBrowser();
		// Assigned before the null check, so a null browser also replaces the previous shared one.
		sharedBrowser = browser;
		
		if (browser == null) {
			return;
		}
		
		if (browser.tabs == null) {
			return;
		}
		
		LangManager.getInstance().init(getApplicationContext(), browser);
		
		final TabProperties currentTab = browser.tabs
				.getCurrentTab();
		if (currentTab == null) {
			return;
		}
		final String url = currentTab.url;
		if (TextUtils.isEmpty(url) || url.startsWith("ext")) {
			Toast.makeText(getApplicationContext(), LangManager.getInstance().getString("tip_invalid_url"),Toast.LENGTH_LONG).show();
			return;
		}
		final Context context = getApplicationContext();
		final Intent intent = new Intent(context,
				WebToPdfActivity.class);
		// Required when starting an activity from the application context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("url", url);
        context.startActivity(intent);
	}//end method onInvoke.
	
	public static Browser getSharedBrowser() {
		return sharedBrowser;
	}
}//end class ExtensionShowMainActivity.
