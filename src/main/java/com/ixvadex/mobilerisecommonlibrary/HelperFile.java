/*
 * Opens a zip from assets and reads it entry by entry until a name matches. The matching entry is
 * copied in 4 KB chunks into memory and decoded as UTF-8.
 */
package com.ixvadex.mobilerisecommonlibrary;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Reads files shipped in the application's assets.
 */
public class HelperFile {

	/**
	 * The text of one entry of a zip in assets, or null when the zip or the entry can't be read.
	 */
	public static String getFileAsStringFromAssetsZip(Context context, String zipAsset, String entryName) {
		try {
			ZipInputStream zipInputStream = new ZipInputStream(context.getAssets().open(zipAsset));
			try {
				ZipEntry entry;
				// Names must match exactly, including any folder path inside the zip. If none
				// matches, the loop ends and the method returns null.
				while ((entry = zipInputStream.getNextEntry()) != null) {
					if (entry.getName().equals(entryName)) {
						ByteArrayOutputStream out = new ByteArrayOutputStream();
						byte[] buffer = new byte[4096];
						int count;
						// read returns -1 at the end of the current entry, not at the end of the
						// whole zip.
						while ((count = zipInputStream.read(buffer)) != -1) {
							out.write(buffer, 0, count);
						}
						return out.toString("UTF-8");
					}
				}
			} finally {
				// Runs on the early return as well, so the asset stream is closed in every case.
				zipInputStream.close();
			}
		} catch (IOException e) {
			Log.e("HelperFile", "getFileAsStringFromAssetsZip " + zipAsset, e);
		}
		return null;
	}
}
