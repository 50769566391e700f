package com.uc.addon.web2pdf;

import android.os.Environment;

import com.uc.addon.sdk.remote.Browser;
import com.uc.addon.sdk.remote.protocol.TabProperties;
import com.uc.addon.web2pdf.extensions.ExtensionShowMainActivity;

import java.io.File;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The device and the host browser for the tests and the example: a mounted storage that stays at
 * one folder, and the add-on menu invoked on a page.
 */
public final class Host {
	public static final File ROOT = new File("target/sdcard").getAbsoluteFile();

	public static void mountStorage() {
		ROOT.mkdirs();
		ShadowEnvironment.setExternalStorageDirectory(ROOT.toPath());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** Invokes the add-on on a browser whose current tab is at url; returns that browser. */
	public static Browser invoke(final String url) {
		final Browser browser = new Browser();
		browser.tabs.currentTab = new TabProperties();
		browser.tabs.currentTab.url = url;
		final ExtensionShowMainActivity extension = new ExtensionShowMainActivity();
		extension.attach(RuntimeEnvironment.getApplication(), browser);
		extension.onInvoke();
		return browser;
	}
}
