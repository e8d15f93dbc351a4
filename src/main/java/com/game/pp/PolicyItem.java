/*
 * Models one promoted package from a policy: its package name, allocation, splash image URL and
 * version. It derives local paths for that package's APK and its splash, table and notify images
 * by joining ParseData.mDatapath, the package name, the version and a suffix. The exists and
 * delete helpers build on those same path getters, so they always refer to matching file names. A
 * splash image can also be read from the app's bundled assets under dl/, where the name uses the
 * package name only.
 */
package com.game.pp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class PolicyItem {
	private String packagename;
	private int allocation;
	public String splashimgurl;
	public String version;

	public PolicyItem() {
	}

	/**
	 * Only packagename, allocation, splashimgurl and version are stored; the remaining arguments
	 * are accepted but not kept.
	 */
	public PolicyItem(String packagename, int allocation, 
		String splashimgurl, String tableimg, 
		String title, String desc, String notifyimg, String apkurl, 
		String version, int autodlgprs) {
		this.packagename = packagename;
		this.allocation = allocation;
		this.splashimgurl = splashimgurl;
		this.version = version;
	}
	public String getPackageName() {
		return packagename;
	}

	public void setPackageName(String pkg) {
		packagename = pkg;
	}

	public int getAllocation() {
		return allocation;
	}

	public void setAllocation(int allo) {
		allocation = allo;
	}

	public String getApkFile() {
		// No separator is inserted: with mDatapath "/d/", package "com.a.b" and version "3" the
		// result is "/d/com.a.b3.apk", so each version maps to its own file name.
		return ParseData.mDatapath + packagename + version + ".apk";
	}

	public String getSplashImgFile() {
		return ParseData.mDatapath + packagename + version + "_sp" + ".png";
	}

	/**
	 * Returns null when the asset cannot be opened, because the IOException is only logged. Unlike
	 * the files under mDatapath, the asset name ignores version.
	 */
	public Bitmap getAssetsSplashImgBitmap(Context c) {
		Bitmap bitmap = null;
		InputStream in = null;
		try {
			String assetName = "dl/" + packagename + "_sp.png";
			in = c.getResources().getAssets().open(assetName);
			bitmap = BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeStream(in, null);
		}
		return bitmap;
	}

	/**
	 * Returns true once the asset opens and decoding runs without an IOException; the decoded
	 * bitmap itself is discarded.
	 */
	public boolean isAssetsSplashImgFileExsit(Context c) {
		boolean ret = false;
		InputStream in = null;
		try {
			String assetName = "dl/" + packagename + "_sp.png";
			in = c.getResources().getAssets().open(assetName);
			BitmapFactory.decodeStream(in);
			ret = true;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeStream(in, null);
		}
		return ret;
	}

	/**
	 * Close failures are only logged, so the callers' finally blocks never throw from here.
	 */
	private void closeStream(InputStream in, Object object) {
		if (in != null) {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public String getTableImgFile() {
		return ParseData.mDatapath + packagename + version + "_tb" + ".png";
	}

	public String getNotifyImgFile() {
		return ParseData.mDatapath + packagename + version + "_nt" + ".png";
	}

	/**
	 * Each existence check passes ParseData.bfileIsExists the same path that the matching getter
	 * builds.
	 */
	public boolean bNotifymgExsit() {
		return ParseData.bfileIsExists(getNotifyImgFile());
	}

	public boolean bSplashImgExsit() {
		return ParseData.bfileIsExists(getSplashImgFile());
	}

	public boolean bTableImgExsit() {
		return ParseData.bfileIsExists(getTableImgFile());
	}

	public boolean bApkFileExsit() {
		return ParseData.bfileIsExists(getApkFile());
	}

	/**
	 * The result of File.delete is ignored, so a missing file is not treated as an error.
	 */
	public void deleteApkFile() {
		File f = new File(getApkFile());
		f.delete();
	}

	public void deleteTableFile() {
		File f = new File(getTableImgFile());
		f.delete();
	}

	public void deleteSplashFile() {
		File f = new File(getSplashImgFile());
		f.delete();
	}

	public void deleteNotifyFile() {
		File f = new File(getNotifyImgFile());
		f.delete();
	}

	public boolean bInstalled() {
		return ParseData.bInstalledPkg(getPackageName());
	}

	public String getItemVersion() {
		return version;
	}
}
