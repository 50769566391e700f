/*
 * Disk and package helpers: getDownloadDir caches the external storage root with a trailing slash
 * after the first call that finds storage mounted, and the package checks ask the package manager
 * whether a given package is installed.
 */
package com.uc.addon.web2pdf.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

/**
 * 磁盘相关
 *
 */
public final class StorageUtil {
	private static String downloadDir = null;
	private static boolean verbose = true;
	
	public static final boolean isStorageMounted() 
	{
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	
	/**
	 * 获取 数据根路径（sdcard）
	 * 
	 * @return 数据根路径
	 */
	public static final String getDownloadDir()
	{
		// While storage is unmounted nothing is cached, so each call checks again and returns
		// null.
		if (downloadDir != null) 
		{
		return downloadDir;
		}
		if (isStorageMounted())
		{
		downloadDir = Environment.getExternalStorageDirectory().toString() + "/";
		}
		if (verbose) 
		{
		String str = "获取到的下载路径为:" + downloadDir;
		}
		return downloadDir;
	}
	
	public static void logStatus() 
	{
		if (!verbose) 
		{
			return;
		}
	}
	
	/**
	 * 判定应用是否安装
	 * @param pkgName 应用包名
	 * @return 如果安装了，返回true，否则返回false
	 */
	private static boolean isPackageInstalled(final Context context, final String pkgName) {
		try {
			// Only the lookup's success matters; NameNotFoundException means the package is
			// absent.
			context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
		return true;
	}
	
	/**
	 * 判定是否安装了GooglePlay
	 * @param context
	 * @return 如果安装了GP，返回true，否则，返回false
	 */
	
	public static boolean isPlayStoreInstalled(final Context context) {
		return isPackageInstalled(context, "com.android.vending");
	}
	
	
	/**
	 * 判定是否安装了uc
	 * @param context
	 * @return 如果安装了, 返回true，否则，返回false
	 */
	public static boolean isUcInstalled(final Context context) {
		return isPackageInstalled(context, "com.UCMobile.intl");
	}

}
