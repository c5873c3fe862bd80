package threats

import android.content.Context
import android.content.pm.PackageManager
import com.zensalia.cleaner.data.dto.MLScanSettings
import com.zensalia.cleaner.data.dto.ScanReportThreatInfo
import com.zensalia.cleaner.data.dto.ScannerFile
import rules.ScanRules

/**
 * Scores installed apps by the permissions they request. The malware name is "ML.Malware" or
 * "ML.Suspicious" at or above the policy's thresholds and empty below them; thresholds of 0 (no
 * policy received yet) name nothing.
 */
class ThreatScanner(private val context: Context, private val rules: ScanRules) {

    /**
     * Empty and white-listed names are dropped, and each package is scored once however many of
     * its files are given.
     */
    fun scan(apks: Collection<ScannerFile>, policy: MLScanSettings): List<ScanReportThreatInfo> =
        apks.map { it.apkPackageName }.filter { it.isNotEmpty() && it !in policy.whiteList }.distinct()
            .mapNotNull { packageName ->
                val info = try {
                    context.packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS)
                } catch (e: PackageManager.NameNotFoundException) {
                    // A package that is not installed is left out of the result.
                    return@mapNotNull null
                }
                val score = rules.score(info.requestedPermissions)
                // Malware is checked first. E.g. with malware 80 and suspicious 50, a score of 90
                // gives ML.Malware, 60 gives ML.Suspicious and 40 gives an empty name.
                val malwareName = when {
                    policy.malware > 0 && score >= policy.malware -> "ML.Malware"
                    policy.suspicious > 0 && score >= policy.suspicious -> "ML.Suspicious"
                    else -> ""
                }
                // Apps below both thresholds are still returned, with an empty name.
                ScanReportThreatInfo(packageName, score, malwareName)
            }
}
