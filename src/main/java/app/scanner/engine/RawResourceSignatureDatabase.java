/*
 * Loads hash signatures into three maps keyed by hash prefix, reading database files bundled as
 * raw resources. It also holds the line parser that FileSignatureDatabase uses. load parses each
 * listed resource once, guarded by the loaded and loading flags. isReady then needs a non-empty
 * list, a finished load and at least one entry. The getters return the maps themselves, so every
 * caller shares the same instances.
 */
package app.scanner.engine;

import android.content.res.Resources;

import logging.AppLogger;

import scan.app.ResourceProvider;

import signatures.RawSignatureFile;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class RawResourceSignatureDatabase implements SignatureDatabase {
    public final HashMap<String, String> hdbMap = new HashMap<>();
    public final HashMap<String, String> hsbFullMap = new HashMap<>();
    public final HashMap<String, String> hsbShortMap = new HashMap<>();
    public final ResourceProvider resources;
    public final ConcurrentLinkedQueue<RawSignatureFile> pendingResources = new ConcurrentLinkedQueue<>();
    public boolean loaded = false;
    public boolean loading = false;

    public RawResourceSignatureDatabase(ResourceProvider resources) {
        AppLogger.INSTANCE.debug("jdoe create class DatabaseFromRaw()", new Object[0]);
        this.resources = resources;

    }

    public void load(List<RawSignatureFile> fileResources) {

        if (fileResources == null) return;
        // Once the database is ready, or while a load is running, further calls return at once, so
        // a successful load is not repeated.
        if (isReady()) return;
        if (loading) return;
        loaded = false;
        loading = true;
        pendingResources.clear();
        pendingResources.addAll(fileResources);
        hdbMap.clear();
        hsbFullMap.clear();
        hsbShortMap.clear();
        System.gc();
        for (RawSignatureFile resourceFile : pendingResources) {
            try {
                Resources resources = this.resources.getResources();
                int rawId = resourceFile.rawResId;
                String fileName = resourceFile.fileName;

                parse(resources.openRawResource(rawId), fileName, hdbMap, hsbFullMap, hsbShortMap);
            } catch (Exception e) {
                AppLogger.INSTANCE.error(e);
                AppLogger.INSTANCE.warn("jdoe file: " + resourceFile.fileName);
                AppLogger.INSTANCE.error(e);
            }
        }
        System.gc();
        loaded = true;
        loading = false;
    }

    /**
     * Reads one ClamAV-style hash database into the maps; shared with FileSignatureDatabase.
     */
    static void parse(InputStream is, String fileName, HashMap<String, String> hdbMap,
                      HashMap<String, String> hsbFullMap, HashMap<String, String> hsbShortMap) throws IOException {
        // The reader is closed also when a line fails to parse.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(is))) {
            String line;
            // The extension test uses contains, so a name like main.hdb.bak is parsed as well. A
            // name containing neither .hdb nor .hsb is read by neither loop and adds nothing.
            if (fileName.contains(".hdb")) {
                while ((line = reader.readLine()) != null) {
                    if (line.length() > 0) {
                        String[] parts = line.split(":");
                        if (parts[0].length() > 0) {
                            // Each line is split on colons: the first 12 characters of the first
                            // field become the key and the third field becomes the value. For
                            // example, the line a1b2c3d4e5f6a7b8:512:Name stores a1b2c3d4e5f6
                            // mapped to Name. A first field shorter than 12 characters, or a line
                            // with fewer than three fields, throws and ends the parse of this
                            // file.
                            hdbMap.put(parts[0].substring(0, 12), parts[2]);
                        }
                    }
                }
            } else if (fileName.contains(".hsb")) {
                while ((line = reader.readLine()) != null) {
                    if (line.length() > 0) {
                        String[] parts = line.split(":");
                        // A 32-character first field goes to the full map and any other non-empty
                        // one to the short map, both keyed by its first 12 characters. Keys that
                        // share a prefix overwrite each other, so the last line wins.
                        if (parts[0].length() == 32) {
                            hsbFullMap.put(parts[0].substring(0, 12), parts[2]);
                        } else {
                            if (parts[0].length() > 0) {
                                hsbShortMap.put(parts[0].substring(0, 12), parts[2]);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public HashMap<String, String> getHdbMap() {
        return hdbMap;
    }

    @Override
    public HashMap<String, String> getHsbShortMap() {
        return hsbShortMap;
    }

    @Override
    public int getSignatureCount() {
        return hdbMap.size() + hsbFullMap.size() + hsbShortMap.size();
    }


    @Override
    public boolean hasFiles() {
        return pendingResources.size() > 0;
    }

    @Override
    public HashMap<String, String> getHsbFullMap() {
        return hsbFullMap;
    }

    @Override
    public boolean isReady() {
        return hasFiles() && loaded && (hdbMap.size() > 0 || hsbFullMap.size() > 0 || hsbShortMap.size() > 0);
    }
}
