/*
 * Base for watchers that report file system events under a root path. Subclasses implement
 * onFileEvent, and each DirectoryObserver forwards the events of one directory to it.
 */
package app.scanner.engine;

import android.os.FileObserver;

import java.util.HashSet;

public abstract class FileWatcher {
    public abstract void onFileEvent(int event, String absolutePath);

    public final String path;
    public final HashSet<DirectoryObserver> observers = new HashSet<>();

    public FileWatcher(String path) {
        this.path = path;
    }

    public final class DirectoryObserver extends FileObserver {

        public final String path;

        public DirectoryObserver(String path) {
            super(path);
            this.path = path;
        }

        @Override
        public final void onEvent(int event, String path) {
            // FileObserver passes a path relative to the watched directory, so it is joined to
            // that directory with a slash before being forwarded.
            path = this.path + "/" + path;
            onFileEvent(event, path);
        }
    }
}
