/*
 * Copies assets into the app's external files folder, keeping any file already there unless told
 * to overwrite. Whole and split assets both go through one private copier, which joins the listed
 * parts in order into a file named after the asset.
 */
package com.ZalsaLor.libs;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class xvEngineAssetUtil {
	/**
	 * Ends the path with a slash so callers can append a file name directly.
	 */
	public static String getExternalFilesDir_My(Context context) {
		return context.getExternalFilesDir(null).getAbsolutePath() + "/";
	}
	
	public static void extractAssetToExternalStorage(Context context, String name, boolean overwrite) {
		extractPartsToExternalStorage(context, name, Arrays.asList(name), overwrite);
	}
	
	/**
	 * The asset is shipped as name.0, name.1, ..., and the parts end at the first missing number.
	 */
	public static void extractSplitAssetToExternalStorage(Context context, String name, boolean overwrite) {
		try {
			List<String> assets = Arrays.asList(context.getAssets().list(""));
			List<String> parts = new ArrayList<String>();
			// Counting up from zero, the loop stops at the first gap: with name.0, name.1 and
			// name.3 present, only the first two parts are joined.
			while(assets.contains(name + "." + parts.size()))
				parts.add(name + "." + parts.size());
			extractPartsToExternalStorage(context, name, parts, overwrite);
		} catch(IOException ex) {
			ex.printStackTrace();
		}
	}
	
	private static void extractPartsToExternalStorage(Context context, String name, List<String> parts, boolean overwrite) {
		File out_file = new File(getExternalFilesDir_My(context) + name);
		if(out_file.exists() && !overwrite)
			return;
		try {
			OutputStream out = new FileOutputStream(out_file);
			byte[] buffer = new byte[8192];
			for(String part : parts) {
				InputStream in = context.getAssets().open(part);
				// read returns -1 at the end of a part, which moves the copy on to the next part.
				for(int read; (read = in.read(buffer)) > 0; )
					out.write(buffer, 0, read);
				in.close();
			}
			out.close();
		} catch(IOException ex) {
			ex.printStackTrace();
		}
	}
}
