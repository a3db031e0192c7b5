/*
 * Two static helpers that read app resources through a Context: a manifest meta-data lookup and an
 * asset file read whole as UTF-8 text; each returns a fallback value instead of throwing.
 */
package com.norvitia.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.InputStream;
import java.util.Scanner;

public class Util {

	//读取manifest中application的meta-data，没有时返回null
	public static String GetMatadataValue(Context ctx, String name) {
		try {
			ApplicationInfo info = ctx.getPackageManager().getApplicationInfo(
					ctx.getPackageName(), PackageManager.GET_META_DATA);
			// metaData is null when the manifest declares none; getString also gives null for a
			// missing name.
			return info.metaData == null ? null : info.metaData.getString(name);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	//读取assets下的文件内容，读取失败时返回""
	public static String GetJsonFile(Context ctx, String fileName) {
		try (InputStream in = ctx.getAssets().open(fileName)) {
			// An empty file makes next() throw NoSuchElementException, which is caught below, so
			// the result is "" just as for a missing file.
			return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		} catch (Exception e) {
			LogLevelSwitch.Logcat(3, 1, fileName + " 读取失败: " + e.getMessage());
			return "";
		}
	}
}
