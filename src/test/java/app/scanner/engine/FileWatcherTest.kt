/*
 * Checks that a FileWatcher's DirectoryObserver reports a file created in the watched folder with
 * its full path. FileObserver delivers events on its own thread, so paths are handed over through
 * a blocking queue that the test polls for up to 20 seconds.
 */
package app.scanner.engine

import android.os.FileObserver
import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FileWatcherTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun reportsAFileWrittenInAWatchedFolderByItsFullPath() {
        val created = LinkedBlockingQueue<String>()
        val watcher = object : FileWatcher(folder.root.path) {
            override fun onFileEvent(event: Int, absolutePath: String) {
                // event is a bit mask, so CREATE is tested with and; other bits, such as a later
                // modify event, add nothing.
                if (event and FileObserver.CREATE != 0) created.add(absolutePath)
            }
        }
        val observer = watcher.DirectoryObserver(folder.root.path).also { it.startWatching() }
        try {
            val file = File(folder.root, "app.apk").apply { writeText("apk") }
            assertEquals(file.path, created.poll(20, TimeUnit.SECONDS))
        } finally {
            observer.stopWatching()
        }
    }
}
