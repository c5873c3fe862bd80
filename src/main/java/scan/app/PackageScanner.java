/*
 * Supplies the scanner with installed apps and with files from fixed storage locations, using a
 * PackageManager and FileCollector for directory walks. App queries read the installed-application
 * list and wrap each ApplicationInfo's sourceDir as an APK entry. File queries turn each collected
 * File into a ScannerFile, tagged internal or external by the location it came from. Results are
 * HashSets, so entries that the ScannerFile type treats as equal are kept once.
 */
package scan.app;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.zensalia.cleaner.data.dto.ScannerApp;
import com.zensalia.cleaner.data.dto.ScannerFile;
import com.zensalia.cleaner.data.dto.ScannerFileType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import checks.Checks;

import app.scanner.engine.FileCollector;

public final class PackageScanner implements ScannerSource {

    public final PackageManager packageManager;

    public PackageScanner(final PackageManager packageManager) {
        Checks.checkParameterNotNull("packageManager", packageManager);
        this.packageManager = packageManager;
    }

    @Override
    public HashSet<ScannerFile> getApks() {
        // Each installed application becomes one APK entry whose file is its sourceDir, carrying
        // the package name and the full ApplicationInfo.
        List<ApplicationInfo> list = this.packageManager.getInstalledApplications(128);
        HashSet<ScannerFile> scannerFileHashSet = new HashSet<ScannerFile>();
        for (ApplicationInfo applicationInfo : list) {
            scannerFileHashSet.add(new ScannerFile(new File(applicationInfo.sourceDir), ScannerFileType.APK, applicationInfo.packageName, applicationInfo));
        }
        return scannerFileHashSet;
    }

    @Override
    public HashSet<ScannerFile> getInternalFiles() {
        // Environment.getRootDirectory is the device's system partition, so these files are tagged
        // internal.
        File file = Environment.getRootDirectory();
        Iterable<File> fileList = FileCollector.collectFiles(file);
        HashSet<ScannerFile> scannerFileHashSet = new HashSet<ScannerFile>();
        for (File fyl : fileList) {
            scannerFileHashSet.add(new ScannerFile(fyl, ScannerFileType.INTERNAL_FILE));
        }
        return scannerFileHashSet;
    }

    @Override
    public ScannerFile getApp(String packageName) throws PackageManager.NameNotFoundException {
        // Throws NameNotFoundException when no package with that name is installed; otherwise the
        // entry is built the same way as in getApks.
        ApplicationInfo applicationInfo = this.packageManager.getApplicationInfo(packageName, 128);
        return new ScannerFile(new File(applicationInfo.sourceDir), ScannerFileType.APK, packageName, applicationInfo);
    }

    @Override
    public ArrayList<ScannerApp> getApps() {
        List<ApplicationInfo> list = this.packageManager.getInstalledApplications(128);
        // The list is sized to the app count up front, and each entry pairs the label from the
        // package manager with the package name.
        ArrayList<ScannerApp> arrayList = new ArrayList<ScannerApp>(list.size());
        for (ApplicationInfo applicationInfo : list) {
            arrayList.add(new ScannerApp(packageManager.getApplicationLabel(applicationInfo).toString(), applicationInfo.packageName));
        }
        return arrayList;
    }

    @Override
    public HashSet<ScannerFile> getDownloadFiles() {
        // Files under the public Downloads directory are tagged external, the same type that
        // getExternalFiles uses.
        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        Iterable<File> fileList = FileCollector.collectFiles(file);
        HashSet<ScannerFile> scannerFileHashSet = new HashSet<ScannerFile>();
        for (File fyl : fileList) {
            scannerFileHashSet.add(new ScannerFile(fyl, ScannerFileType.EXTERNAL_FILE));
        }
        return scannerFileHashSet;
    }

    @Override
    public HashSet<ScannerFile> getExternalFiles() {
        File file = Environment.getExternalStorageDirectory();
        Iterable<File> fileList = FileCollector.collectFiles(file);
        HashSet<ScannerFile> scannerFileHashSet = new HashSet<ScannerFile>();
        for (File fyl : fileList) {
            scannerFileHashSet.add(new ScannerFile(fyl, ScannerFileType.EXTERNAL_FILE));
        }
        return scannerFileHashSet;
    }

    @Override
    public HashSet<ScannerFile> getStorageFiles() {
        // The fixed /storage path is walked as-is, and its files are tagged internal, unlike the
        // files from the external-storage walks.
        File directory = new File("/storage");
        Iterable<File> fileList = FileCollector.collectFiles(directory);
        HashSet<ScannerFile> scannerFileHashSet = new HashSet<ScannerFile>();
        for (File fyl : fileList) {
            scannerFileHashSet.add(new ScannerFile(fyl, ScannerFileType.INTERNAL_FILE));
        }
        return scannerFileHashSet;
    }

    @Override
    public boolean isInstalled(String packageName) {
        Checks.checkParameterNotNull("packageName", packageName);
        // Scans the installed list linearly and returns on the first exact package-name match;
        // returns false when nothing matches.
        Iterator it = this.packageManager.getInstalledApplications(128).iterator();
        while (it.hasNext()) {
            if (Checks.areEqual(packageName, ((ApplicationInfo) it.next()).packageName)) {
                return true;
            }
        }

        return false;
    }
}
