package com.uc.addon.sdk.remote;

import android.content.Context;

/**
 * Stand-in for the host browser's add-on SDK (not served by any registry): the host hands an
 * extension its context and Browser with attach, then calls onInvoke.
 */
public abstract class AbstractExtension {
	private Context context;
	private Browser browser;

	public final void attach(final Context context, final Browser browser) {
		this.context = context;
		this.browser = browser;
	}

	public abstract void onInvoke();

	public final Browser getBrowser() {
		return browser;
	}

	public final Context getApplicationContext() {
		return context;
	}
}
