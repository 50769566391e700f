package com.uc.addon.sdk.remote.protocol;

/**
 * Stand-in for the host browser's add-on SDK: what the add-on reads of a tab.
 */
public class TabProperties {
	public String url;
}
