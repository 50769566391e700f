package com.uc.addon.web2pdf;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import com.uc.addon.sdk.remote.Browser;
import com.uc.addon.sdk.remote.protocol.TabProperties;
import com.uc.addon.web2pdf.extensions.ExtensionShowMainActivity;

import java.io.File;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The device and the host browser for the tests and the example: a mounted storage that stays at
 * one folder, and the add-on menu invoked on a page.
 */
public final class Host {
	/**
	 * Made absolute so the paths the add-on builds from it match the ones the tests compare.
	 */
	public static final File ROOT = new File("target/sdcard").getAbsoluteFile();

	/**
	 * Without this, the dialog finds no storage and closes with tip_noSdCard.
	 */
	public static void mountStorage() {
		// Created so the picker can list it and tests can make folders inside it.
		ROOT.mkdirs();
		ShadowEnvironment.setExternalStorageDirectory(ROOT.toPath());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** Invokes the add-on on a browser whose current tab is at url; returns that browser. */
	public static Browser invoke(final String url) {
		// A fresh Browser on every call, so download tasks and stats never carry over between
		// invocations.
		final Browser browser = new Browser();
		browser.tabs.currentTab = new TabProperties();
		browser.tabs.currentTab.url = url;
		final ExtensionShowMainActivity extension = new ExtensionShowMainActivity();
		extension.attach(RuntimeEnvironment.getApplication(), browser);
		extension.onInvoke();
		return browser;
	}

	/** Invokes the add-on on a page and launches the save dialog that it started. */
	public static ActivityController<WebToPdfActivity> openDialog(final String url) {
		invoke(url);
		// This assumes invoke started the dialog. If the add-on only toasted, started is null.
		final Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return Robolectric.buildActivity(WebToPdfActivity.class, started).setup();
	}
}
