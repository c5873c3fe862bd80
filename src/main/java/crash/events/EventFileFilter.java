/*
 * Accepts a file only when its name starts with "event", case-sensitively; the containing
 * directory is not consulted.
 */
package crash.events;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Filename filter for event files.
 */
public final class EventFileFilter implements FilenameFilter {
    @Override
    public final boolean accept(File paramFile, String paramString) {
      return paramString.startsWith("event");
    }
  }
