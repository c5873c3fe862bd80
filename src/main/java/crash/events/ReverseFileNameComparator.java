package crash.events;

import java.io.File;
import java.util.Comparator;

/**
 * Comparator for files, which reverses the natural sorting of their names.
 */
public final class ReverseFileNameComparator implements Comparator<File> {
    @Override
    public final int compare(File paramFile, File paramFile1) {
      // Arguments are swapped so names sort descending, e.g. "event0000000002" before
      // "event0000000001".
      return paramFile1.getName().compareTo(paramFile.getName());
    }
  }
