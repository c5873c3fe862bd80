/*
 * Persists crash events as UTF-8 JSON files in per-session directories and lists stored report
 * files. writeEvent encodes an event, names it from an atomic counter, writes it through
 * writeFile, then prunes the session directory to the configured event limit using the prefix
 * comparator. listEventFiles gathers files from three report directories and puts priority and
 * native reports ahead of regular ones. The counter belongs to each store instance and starts at
 * zero, so numbering restarts for every new store.
 */
package crash.events;

import android.util.Log;

import com.google.firebase.crashlytics.internal.settings.SettingsController;

import model.CrashEventData;

import serialization.JsonTransform;

import config.SessionSettings;

import encoding.JsonWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public final class SessionEventStore {

  public static final Charset UTF_8 = Charset.forName("UTF-8");

  public static final int PREFIX_LENGTH = 15;



  public final FileStore fileStore;
    public final SessionSettings settings;

  public SessionEventStore(FileStore paramFileStore, SettingsController sessionSettings) {
      this.fileStore = paramFileStore;
    this.settings = sessionSettings;
  }

  public static void deleteFiles(List<File> paramList) {
    Iterator<File> iterator = paramList.iterator();
    while (iterator.hasNext())
      ((File)iterator.next()).delete();
  }

  public static final JsonTransform EVENT_TRANSFORM = new JsonTransform();

  public static final ReverseFileNameComparator REVERSE_NAME_COMPARATOR = new ReverseFileNameComparator();

  public static final EventFileFilter EVENT_FILTER = new EventFileFilter();

  public final AtomicInteger eventCounter = new AtomicInteger(0);


  /**
   * All bytes are collected before decoding, so a multi-byte UTF-8 character split across two
   * 8192-byte reads still decodes correctly.
   */
  public static String readFile(File paramFile) throws IOException {
    byte[] arrayOfByte = new byte[8192];
    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
    try(FileInputStream fileInputStream = new FileInputStream(paramFile)) {
    while (true) {
        int i = fileInputStream.read(arrayOfByte);
        if (i > 0) {
          byteArrayOutputStream.write(arrayOfByte, 0, i);
          continue;
        }
        break;
      }
      return new String(byteArrayOutputStream.toByteArray(), UTF_8);
    }
  }

  /**
   * FileOutputStream truncates an existing file, and closing the writer at the end of the try
   * block flushes the text in the same charset that readFile decodes.
   */
  public static void writeFile(File paramFile, String paramString) throws IOException {
    try(OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new FileOutputStream(paramFile), UTF_8)) {
      outputStreamWriter.write(paramString);
      return;
    }
  }

  public ArrayList<File> listEventFiles() {
    ArrayList<File> arrayList = new ArrayList();
    arrayList.addAll(FileStore.safeArrayToList(this.fileStore.priorityReportsDir.listFiles()));
    arrayList.addAll(FileStore.safeArrayToList(this.fileStore.nativeReportsDir.listFiles()));
    // Priority and native files are sorted together in descending name order; regular reports are
    // sorted separately and appended, so they always come after them.
    Collections.sort(arrayList, REVERSE_NAME_COMPARATOR);
    List<File> reports = FileStore.safeArrayToList(this.fileStore.reportsDir.listFiles());
    Collections.sort(reports, REVERSE_NAME_COMPARATOR);
    arrayList.addAll(reports);
    return arrayList;
  }

  public void writeEvent(CrashEventData paramUi, String sessionIdentifier, boolean paramBoolean) {
      int i = ((SettingsController) this.settings).settings.get().sessionData.maxCustomExceptionEvents;

      // Serialize the event to JSON
    JsonWriter encoder = JsonTransform.ENCODER;
    StringWriter writer = new StringWriter();
    try {
      encoder.encode(paramUi, writer);
    } catch (IOException ignored) {
    }
    String data = writer.toString();
    // Each call gets a distinct number even across threads, and padding to ten digits keeps name
    // order equal to numeric order, e.g. 7 becomes event0000000007.
    int j = this.eventCounter.getAndIncrement();
    // The optional trailing underscore sits after the 15-character prefix, so the pruning
    // comparator ignores it.
    String name = "event" + String.format(Locale.US, "%010d", new Object[] { Integer.valueOf(j) }) + (paramBoolean ? "_" : "");

      //Write to local storage
    try {
      File file = fileStore.getSessionFile(sessionIdentifier, name);
      writeFile(file, data);
    } catch (IOException iOException) {
      Log.w("FirebaseCrashlytics", "Could not persist event for session " + sessionIdentifier, iOException);
    }

      // Keep at most the configured number of events in the session directory
      File sessionDir = new File(fileStore.sessionsDir, sessionIdentifier);
      // The directory is created before listing because File.listFiles returns null for a
      // directory that does not exist.
      sessionDir.mkdirs();
      List<File> pp = FileStore.safeArrayToList(sessionDir.listFiles(new SessionEventFileFilter()));
      // Ascending prefix order puts the lowest-numbered events first, so those are the ones
      // deleted.
      Collections.sort(pp, new FileNamePrefixComparator());

      // Files are deleted from the front until at most i remain; with i = 3 and five files, the
      // first two are removed and n stops at 3.
      int n = pp.size();
      for (File file : pp) {
          if (n <= i) break;
          FileStore.recursiveDelete(file);
          n--;
      }
  }


}
