/*
 * Loads hash signatures into three maps from downloaded database files in a signatures folder
 * under the given path. It uses the same line parser as the bundled databases. load fills the maps
 * once and manages the loaded and loading flags. isReady and hasFiles read those flags, the folder
 * and the queue, and clear resets everything so that a later load reads the files again.
 */
package app.scanner.engine;

import logging.AppLogger;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class FileSignatureDatabase implements SignatureDatabase {
    public final ConcurrentLinkedQueue<ScanSignature> pendingFiles = new ConcurrentLinkedQueue<>();
    public final HashMap<String, String> hdbMap = new HashMap<>();
    public final HashMap<String, String> hsbFullMap = new HashMap<>();
    public final HashMap<String, String> hsbShortMap = new HashMap<>();
    public boolean loaded = false;
    public boolean loading = false;

    public FileSignatureDatabase(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    /**
     * Reads the downloaded databases from the signatures directory, the way
     * RawResourceSignatureDatabase reads its bundled ones.
     */
    public void load(List<ScanSignature> signatures) {
        // Returns early when there is no list, when the database is already ready, or when a load
        // is in progress. After a successful load, nothing is reread until clear is called.
        if (signatures == null) return;
        if (isReady()) return;
        if (loading) return;
        loaded = false;
        loading = true;
        scanDirectory = new File(sourcePath, "signatures");
        pendingFiles.clear();
        pendingFiles.addAll(signatures);
        hdbMap.clear();
        hsbFullMap.clear();
        hsbShortMap.clear();
        for (ScanSignature signature : pendingFiles) {
            try {
                // Each file is parsed on its own. A file that fails to open or parse is logged and
                // skipped, but any lines it added before the failure stay in the maps.
                RawResourceSignatureDatabase.parse(new FileInputStream(new File(scanDirectory, signature.signature)),
                        signature.signature, hdbMap, hsbFullMap, hsbShortMap);
            } catch (Exception e) {
                AppLogger.INSTANCE.warn("jdoe file: " + signature.signature);
                AppLogger.INSTANCE.error(e);
            }
        }
        // loaded is set even when every file failed, but isReady still needs at least one entry in
        // some map.
        loaded = true;
        loading = false;
    }

    @Override
    public HashMap<String, String> getHdbMap() {
        return hdbMap;
    }

    @Override
    public HashMap<String, String> getHsbShortMap() {
        return hsbShortMap;
    }

    public int getSignatureCount() {
        return hdbMap.size() + hsbFullMap.size() + hsbShortMap.size();
    }


    @Override
    public boolean hasFiles() {
        File[] files = scanDirectory != null ? scanDirectory.listFiles() : null;
        // False before load or after clear, because scanDirectory is then null. Also false when
        // the folder is empty or the signature list was empty.
        return files != null && files.length > 0 && pendingFiles.size() > 0;
    }

    @Override
    public HashMap<String, String> getHsbFullMap() {
        return hsbFullMap;
    }

    @Override
    public boolean isReady() {
        return hasFiles() && loaded && (hdbMap.size() > 0 || hsbFullMap.size() > 0 || hsbShortMap.size() > 0);
    }

    public File scanDirectory = null;

    public void clear() {
        scanDirectory = null;
        loaded = false;
        loading = false;
        pendingFiles.clear();
        hdbMap.clear();
        hsbFullMap.clear();
        hsbShortMap.clear();
    }

    public final String sourcePath;
}
