/*
 * Maps each cache folder to one shared instance, so all callers asking for the same name lock on
 * the same object. put writes a key's text as UTF-8 to its own file, getAsString reads the whole
 * file back, and the JSON helpers convert on top of those two. Failures are printed and swallowed:
 * a failed write gives the caller no error, and a failed read looks like an absent key.
 */
package com.rt.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Key/value cache kept as one file per key in the app's cache folder, so it survives restarts.
 */
public class ACache {

    /**
     * Keyed by absolute folder path and guarded by the static synchronized get.
     */
    private static final Map<String, ACache> INSTANCES = new HashMap<String, ACache>();

    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        // The result is ignored; if the folder cannot be made, later writes fail and only print a
        // stack trace.
        dir.mkdirs();
    }

    public static synchronized ACache get(Context ctx, String cacheName) {
        File dir = new File(ctx.getCacheDir(), cacheName);
        ACache cache = INSTANCES.get(dir.getAbsolutePath());
        if (cache == null) {
            cache = new ACache(dir);
            INSTANCES.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }

    private File file(String key) {
        // The file name is the key's hashCode, so two keys with the same hash share one file and
        // overwrite each other.
        return new File(dir, String.valueOf(key.hashCode()));
    }

    /** A null value removes the key. */
    public synchronized void put(String key, String value) {
        File f = file(key);
        if (value == null) {
            f.delete();
            return;
        }
        try (OutputStream out = new FileOutputStream(f)) {
            out.write(value.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void put(String key, JSONObject value) {
        put(key, value == null ? null : value.toString());
    }

    public void put(String key, JSONArray value) {
        put(key, value == null ? null : value.toString());
    }

    /** Null when the key is absent. */
    public synchronized String getAsString(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(f)) {
            // Sized from the file length, then filled in a loop because one read may return fewer
            // bytes; if the stream ends early, only the n bytes read are decoded.
            byte[] data = new byte[(int) f.length()];
            int n = 0;
            while (n < data.length) {
                int r = in.read(data, n, data.length - n);
                if (r < 0) {
                    break;
                }
                n += r;
            }
            return new String(data, 0, n, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Null when the key is absent or its text is not a JSON object (logout stores ""). */
    public JSONObject getAsJSONObject(String key) {
        String text = getAsString(key);
        if (text == null) {
            return null;
        }
        try {
            // Text that is not an object, such as a JSON array, also gives null here.
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }
}
