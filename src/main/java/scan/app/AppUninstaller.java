package scan.app;

import androidx.fragment.app.t_2;

import java.io.File;

public interface AppUninstaller {
    // Opens the system uninstall screen for the given package
    void startUninstall(t_2 activity, String string);

    // Deletes the given file
    boolean deleteFile(File file);
}
