/*
 * Persists a map from avatar URL to local file path as one JSON object in VSG_SDK/avatars.json
 * under the storage root. save replaces the whole file with the given map. load builds a new
 * HashMap on every call, so callers get a snapshot.
 */
package com.renrolix.sdk;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Avatar URL to local path, kept as JSON in a file under the storage root.
 */
public class FileCache {
    private static File cacheFile() {
        // When storage is not mounted, getRootDir returns "", and the file then sits at
        // "/VSG_SDK/avatars.json".
        return new File(FileUtil.getRootDir() + "/VSG_SDK/avatars.json");
    }

    public static void save(Map<String, String> paths) {
        try {
            // createFile keeps an existing file, and FileWriter truncates it, so the new JSON
            // replaces the old map instead of being appended.
            FileWriter writer = new FileWriter(FileUtil.createFile(cacheFile().getPath()));
            writer.write(new JSONObject(paths).toString());
            writer.close();
        } catch (IOException e) {
            LogUtil.error("FileCache.save: " + e);
        }
    }

    /** The saved map; empty when nothing was saved or it can't be read. */
    public static Map<String, String> load() {
        Map<String, String> paths = new HashMap<String, String>();
        File file = cacheFile();
        if (!file.exists()) {
            return paths;
        }
        try {
            JSONObject json = new JSONObject(JsonUtil.readStream(new FileInputStream(file), null));
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                paths.put(key, json.getString(key));
            }
        } catch (IOException | JSONException e) {
            LogUtil.error("FileCache.load: " + e);
        }
        return paths;
    }
}
