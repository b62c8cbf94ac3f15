/*
 * Works with sound files bundled under the app_sounds assets folder. One method lists their names.
 * The other copies a named asset into a dot-prefixed app_sounds directory at the root of external
 * storage and returns the copied File. Both catch IOException and return null instead of throwing,
 * so callers must check for null.
 */
package com.brisavan.sounds.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileUtils {
    public static final String ASSET_FOLDER = "app_sounds";

    public static List<String> getFilesNamesFromAssets(Context context) {
        // Stays null if listing throws, so the caller gets null rather than an empty list.
        List<String> fileNames = null;
        try {
            fileNames = new ArrayList<>(Arrays.asList(context.getAssets().list(ASSET_FOLDER)));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fileNames;
    }

    public static File saveFile(Context context, String assetFileName) {

        AssetManager assetManager = context.getAssets();

        // The asset path is app_sounds/<name>. Try-with-resources closes the stream on both
        // success and failure.
        try (InputStream in = assetManager.open(ASSET_FOLDER + File.separator + assetFileName)) {

            // Yields <external root>/.app_sounds/ with a trailing separator, so the file name can
            // be appended directly.
            String directoryPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "." + ASSET_FOLDER + File.separator;

            File directory = new File(directoryPath);
            if (!directory.exists()) {
                // mkdir creates only the last directory level, and its result is ignored. If the
                // directory is still missing, the FileOutputStream below throws and the method
                // returns null.
                directory.mkdir();
            }

            byte[] buffer = new byte[1024];
            int length = 0;

            // The whole asset is buffered in memory 1024 bytes at a time before writing; read
            // returns -1 at end of stream.
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            while ((length = in.read(buffer)) != -1) bos.write(buffer, 0, length);
            byte[] bytes = bos.toByteArray();

            // An existing file with the same name is overwritten.
            try (OutputStream outStream = new FileOutputStream(new File(directoryPath + assetFileName))) {
                outStream.write(bytes);
                outStream.flush();
            }

            return new File(directoryPath + assetFileName);
        } catch (IOException e) {
            Log.e("tag", "Failed to copy asset file: " + assetFileName, e);
        }

        return null;

    }

    private static void copyFile(InputStream inStream, OutputStream outStream) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        // Copies in 1024-byte chunks until read returns -1. Neither stream is closed here.
        while ((read = inStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, read);
        }
    }
}
