/*
 * Reads a whole file from the app's assets into one String.
 */
package com.britevel.game.utils;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ApkHelper {

    /**
     * The asset's text as UTF-8, or null when it is missing or cannot be read.
     */
    public static String loadAssetFile(Context context, String fileName) {
        // try-with-resources closes the asset stream on both the success path and the IOException
        // path.
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            // read returns -1 only at end of stream. Bytes are decoded once at the end, so a
            // multi-byte UTF-8 character split across two 4096-byte reads still decodes correctly.
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            Log.e("TSDK_H5WD", "load asset file failed:" + fileName, e);
            return null;
        }
    }
}
