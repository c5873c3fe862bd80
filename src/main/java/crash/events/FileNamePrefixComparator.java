package crash.events;

import java.io.File;
import java.util.Comparator;

/**
 * Compares files by the first {@link SessionEventStore#PREFIX_LENGTH} characters of their names.
 */
public final class FileNamePrefixComparator implements Comparator<File> {
    @Override
    public final int compare(File paramFile, File paramFile1) {
      // Throws if either name is shorter than PREFIX_LENGTH (15) characters.
      return paramFile.getName().substring(0, 15).compareTo(paramFile1.getName().substring(0, 15));
    }
  }
