/*
 * Walks a directory tree recursively and returns the set of files found in it.
 */
package app.scanner.engine;

import java.io.File;
import java.util.HashSet;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

public final class FileCollector {

    public final static AtomicInteger threadCounter = new AtomicInteger();
    public static ThreadPoolExecutor executor = null;

    public static HashSet<File> collectFiles(File f) {
        HashSet<File> files = new HashSet<>();
        // A plain file passed in directly is returned without the size and readability checks that
        // apply to files found inside directories.
        if (f.isFile()) {
            files.add(f);
            return files;
        }
        File[] fs = f.listFiles();
        // listFiles gives null when the directory cannot be listed, so such a directory
        // contributes nothing.
        if (fs != null && fs.length > 0) {
            for (File f2 : fs) {
                if (f2.isDirectory()) {
                    files.addAll(collectFiles(f2));
                } else {
                    // Skips files larger than 80,000,000 bytes and files the app cannot read.
                    if (f2.length() > 80_000_000L || !f2.canRead()) {
                        continue;
                    }
                    files.add(f2);
                }
            }
        }
        return files;
    }
}
