package com.uc.addon.lang;

import android.content.Context;

import com.uc.addon.sdk.remote.Browser;

/**
 * The add-on's words: each key is the name of a string resource of the app.
 */
public final class LangManager {
	private static final LangManager instance = new LangManager();

	private Context context = null;

	public static LangManager getInstance() {
		return instance;
	}

	public void init(final Context context, final Browser browser) {
		this.context = context;
	}

	/**
	 * Needs init first, since context is null until then. A key that names no string resource
	 * gives id 0, and getString then throws Resources.NotFoundException.
	 */
	public String getString(final String key) {
		int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
		return context.getString(id);
	}
}
