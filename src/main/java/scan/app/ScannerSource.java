/*
 * Contract for enumerating what a scan can inspect: installed apps by package name, their APKs,
 * and files from external, download, internal and storage locations. getApp throws when the
 * package is not found.
 */
package scan.app;

import android.content.pm.PackageManager;

import com.zensalia.cleaner.data.dto.ScannerApp;
import com.zensalia.cleaner.data.dto.ScannerFile;

import java.util.ArrayList;
import java.util.HashSet;

public interface ScannerSource {

 public boolean isInstalled(String packageName);

 public ScannerFile getApp(String packageName) throws PackageManager.NameNotFoundException;

 public ArrayList<ScannerApp> getApps();

 public HashSet<ScannerFile> getApks();

 public HashSet<ScannerFile> getExternalFiles();

 public HashSet<ScannerFile> getDownloadFiles();

 public HashSet<ScannerFile> getInternalFiles();

 public HashSet<ScannerFile> getStorageFiles();

}
