package scan.app;

import androidx.fragment.app.FragmentActivity;

import java.io.File;

public interface AppUninstaller {
    // Opens the system uninstall screen for the given package
    void startUninstall(FragmentActivity activity, String packageName);

    // Deletes the given file
    boolean deleteFile(File file);
}
