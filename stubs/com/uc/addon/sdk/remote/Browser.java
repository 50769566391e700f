package com.uc.addon.sdk.remote;

import com.uc.addon.sdk.remote.protocol.TabProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host browser's add-on SDK: the browser's tabs, downloader and statistics, each
 * keeping what it is handed.
 */
public class Browser {
	public Tabs tabs = new Tabs();
	public Download download = new Download();
	public Stat stat = new Stat();

	public static class Tabs {
		public TabProperties currentTab;

		public TabProperties getCurrentTab() {
			return currentTab;
		}
	}

	public static class Download {
		public final List<DownloadTask> tasks = new ArrayList<DownloadTask>();

		public void addTask(final DownloadTask task) {
			tasks.add(task);
		}
	}

	public static class Stat {
		public final List<String[]> stats = new ArrayList<String[]>();

		public void addStat(final String key, final String value) {
			stats.add(new String[] {key, value});
		}
	}
}
