package com.uc.addon.lang;

/**
 * The screens' words, the same as LangManager's.
 */
public final class Labels {
	private static final Labels instance = new Labels();

	/**
	 * Goes through LangManager, so LangManager.init must have run before any lookup here.
	 */
	public static Labels getInstance() {
		return instance;
	}

	public String getString(final String key) {
		return LangManager.getInstance().getString(key);
	}
}
