/*
 * startScan runs scan on an IO coroutine and posts progress and the final state to a fresh
 * LiveData, which it stores in scanResults. scan loads the databases, hashes every file and looks
 * the hashes up. For APKs it then runs the dangerous apps check and the ML scorer. Signature hits,
 * plus ML hits outside the standard flow, are saved, and a notification lists them unless the scan
 * is silent. MalwareScanTask is the state the caller and the coroutine share: its running flag and
 * its listener decide what is still reported.
 */
package files

import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.data.DatabaseRepository
import app.scanner.engine.FileSignatureDatabase
import app.scanner.engine.RawResourceSignatureDatabase
import app.scanner.engine.ScanSignature
import app.scanner.engine.SignatureDatabase
import app.data.BillingRepository
import com.zensalia.cleaner.R
import com.zensalia.cleaner.data.dto.DangerousAppInfo
import com.zensalia.cleaner.data.dto.FlowType
import com.zensalia.cleaner.data.dto.ScanResultsDTO
import com.zensalia.cleaner.data.dto.ScannerFile
import com.zensalia.cleaner.data.dto.ScannerFileType
import com.zensalia.cleaner.data.dto.ThreatInfo
import com.zensalia.cleaner.data.repositories.PreferencesRepository
import com.zensalia.cleaner.ui.main.start.ScanType
import com.zensalia.cleaner.util.scanner.ScanState
import com.zensalia.cleaner.util.scanner.apps.DangerousAppsScanner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import logging.AppLogger
import permissions.AlarmPermissionStates
import scan.app.NotificationFactory
import scan.app.ResourceProvider
import signatures.RawSignatureFile
import threats.ThreatScanner
import java.io.File
import java.math.BigInteger
import java.security.MessageDigest
import kotlin.coroutines.coroutineContext

/**
 * Matches files against the signature databases (downloaded and bundled), asks the backend about
 * the installed apps, scores them, saves the threats found and, unless silent, posts a notification.
 */
class FileScanner(
    private val context: Context,
    private val rawDatabase: RawResourceSignatureDatabase,
    private val fileDatabase: FileSignatureDatabase,
    private val notifications: NotificationFactory,
    private val resources: ResourceProvider,
    private val subscriptionService: BillingRepository,
    private val preferences: PreferencesRepository,
    private val states: AlarmPermissionStates,
    private val databaseRepository: DatabaseRepository,
    private val threatScanner: ThreatScanner,
    private val dangerousAppsScanner: DangerousAppsScanner,
) {

    /**
     * This class never sets it; only callers do.
     */
    var malwareScanner: MalwareScanTask? = null
    /**
     * Replaced on each startScan, so observers of the previous LiveData see no later scan.
     */
    var scanResults: LiveData<ScanState>? = null

    /**
     * A running scan; cancel stops it, and a null listener drops what it would still report.
     */
    class MalwareScanTask(var listener: ((ScanState) -> Unit)?) {
        /**
         * Volatile because cancel runs on the caller's thread while the IO coroutine reads the
         * flag.
         */
        @Volatile
        var running = true
        var job: Job? = null

        /**
         * With false, the scan runs to its end but its final state is not delivered. Progress
         * still reaches the listener unless the listener was set to null.
         */
        fun cancel(mayInterruptIfRunning: Boolean) {
            running = false
            // Cancelling the job makes the next ensureActive in scan throw, which ends the scan
            // before anything is saved or notified.
            if (mayInterruptIfRunning) job?.cancel()
        }
    }

    /**
     * Scans in the background and posts progress and the final state to a new scanResults.
     */
    fun startScan(type: ScanType, showNotification: Boolean, files: HashSet<ScannerFile>, url: List<String>): MalwareScanTask {
        val results = MutableLiveData<ScanState>()
        scanResults = results
        // postValue is needed because the listener is called on the IO thread.
        val task = MalwareScanTask { results.postValue(it) }
        // A new scope per scan, tied to no lifecycle; the task's job is the only handle that stops
        // it.
        task.job = CoroutineScope(Dispatchers.IO).launch {
            val state = scan(type, !showNotification, files, url, task)
            // The final state goes out only if cancel was not called in the meantime.
            if (task.running) task.listener?.invoke(state)
        }
        return task
    }

    /**
     * Runs to the end and returns the final state: Cancelled when no database could be loaded.
     */
    suspend fun scan(
        scanType: ScanType,
        isSilentScan: Boolean,
        files: HashSet<ScannerFile>,
        databaseSignaturesUrl: List<String>,
        task: MalwareScanTask? = null
    ): ScanState {
        AppLogger.info("devuser scan $scanType of ${files.size} files")
        val start = System.currentTimeMillis()
        val serverUrl = resources.getString(R.string.server_url)
        // The downloaded databases load only when the repository reports these URLs loaded. The
        // bundled file loads in every case.
        if (databaseRepository.isDatabaseLoaded(databaseSignaturesUrl)) {
            fileDatabase.load(databaseSignaturesUrl.map { ScanSignature(it, serverUrl) })
        }
        rawDatabase.load(listOf(RawSignatureFile(R.raw.bundled_signatures, "bundled_signatures.hdb")))
        // Databases that did not become ready are dropped. List order sets priority, downloaded
        // before bundled.
        val databases = listOf<SignatureDatabase>(fileDatabase, rawDatabase).filter { it.isReady }
        // Nothing has been scanned or saved at this point.
        if (databases.isEmpty()) return ScanState.Cancelled.INSTANCE

        val threats = ArrayList<ThreatInfo>()
        files.forEachIndexed { index, scannerFile ->
            coroutineContext.ensureActive()
            match(scannerFile.file, databases)?.let { threats.add(ThreatInfo(it, scannerFile, FlowType.STANDARD)) }
            // Progress is reported for every 50th file starting at index 0. With 120 files that
            // gives 0, 50/120 and 100/120, so the loop never reports 1.
            if (index % 50 == 0) task?.listener?.invoke(ScanState.Progress(index / files.size.toFloat()))
        }
        val apks = files.filter { it.type == ScannerFileType.APK }
        // The check runs only when the set holds APKs. If it fails, the scan goes on with no
        // dangerous apps.
        val dangerousApps: List<DangerousAppInfo> = if (apks.isEmpty()) emptyList() else try {
            dangerousAppsScanner.scanApps()
        } catch (e: Exception) {
            AppLogger.error("devuser dangerous apps check failed", e)
            emptyList()
        }
        // Scores every APK with the saved ML settings; a non-empty malware name marks an app as
        // flagged.
        val scores = threatScanner.scan(apks, preferences.mlScanData.first())
        val flagged = scores.filter { it.malwareName.isNotEmpty() }
        // In the standard flow ML hits are dropped, though the flagged list still goes into the
        // results. Each hit is paired with the first APK that has its package name, and hits with
        // no such APK are skipped.
        val mlThreats = if (states.getFlowType() == FlowType.STANDARD) emptyList() else flagged.mapNotNull { info ->
            apks.firstOrNull { it.apkPackageName == info.packageName }?.let { ThreatInfo(info.malwareName, it, FlowType.ML_SCANNER) }
        }
        // Counted before the ML hits are added, so the results hold both the signature count and
        // the total.
        val signatureThreats = threats.size
        threats.addAll(mlThreats)
        // The last cancellation check: a cancel that lands before this point leaves nothing saved.
        coroutineContext.ensureActive()

        if (threats.isNotEmpty()) {
            preferences.saveNewThreats(threats)
            if (!isSilentScan) notifyThreats(threats)
        }
        // Duration is whole seconds, truncated, so 2999 ms gives 2. The top ML score is null when
        // no APK was scored.
        val results = ScanResultsDTO(
            files.size, signatureThreats, threats.size, 0, (System.currentTimeMillis() - start) / 1000, 0,
            mlThreats.size, 0, 0, scores.maxOfOrNull { it.score }, flagged
        )
        // Dangerous apps alone are enough for CompletedWithThreats, even with no hash or ML
        // threat.
        return if (threats.isEmpty() && dangerousApps.isEmpty()) ScanState.Completed(results)
        else ScanState.CompletedWithThreats(threats, dangerousApps, results)
    }

    /**
     * The name of the first signature the file's MD5, SHA-1 or SHA-256 (first 12 hex digits) has.
     */
    private fun match(file: File, databases: List<SignatureDatabase>): String? {
        // Fresh digests for each file, since MessageDigest keeps state. All three are fed from a
        // single read pass.
        val digests = listOf("MD5", "SHA-1", "SHA-256").map { MessageDigest.getInstance(it) }
        try {
            file.inputStream().use { input ->
                val buffer = ByteArray(4096)
                var count: Int
                // Only the bytes actually read go to each digest, so a short last block is hashed
                // correctly.
                while (input.read(buffer).also { count = it } != -1) digests.forEach { it.update(buffer, 0, count) }
            }
        } catch (e: Exception) {
            // An unreadable file counts as no match instead of failing the whole scan.
            return null
        }
        val (md5, sha1, sha256) = digests.map {
            // Hex is left-padded to the digest's full length before cutting. Without that, a
            // digest starting with a zero byte would lose its leading 00 and shift the 12-digit
            // key.
            BigInteger(1, it.digest()).toString(16).padStart(it.digestLength * 2, '0').substring(0, 12)
        }
        // The first database with any hit wins. Within one database the order is MD5 in hdbMap,
        // MD5 in hsbFullMap, then SHA-1 and SHA-256 in hsbShortMap.
        return databases.firstNotNullOfOrNull {
            it.hdbMap[md5] ?: it.hsbFullMap[md5] ?: it.hsbShortMap[sha1] ?: it.hsbShortMap[sha256]
        }
    }

    private fun notifyThreats(threats: List<ThreatInfo>) {
        // The channel is set up again before every post.
        val manager: NotificationManager = notifications.createChannel(
            "NOTIFICATION_THREATS_CHANNEL_ID",
            resources.getString(R.string.notification_threats_channel_title),
            resources.getString(R.string.notification_threats_channel_description)
        )
        // The singular title is used only for exactly one threat, and the count fills in the
        // format.
        val title = resources.getFormattedString(
            if (threats.size == 1) R.string.threats_singular_title else R.string.threats_plural_title, threats.size
        )
        val notification = NotificationCompat.Builder(context, "NOTIFICATION_THREATS_CHANNEL_ID")
            .setSmallIcon(R.drawable.ic_shield_red)
            .setContentTitle(title)
            .setContentText(threats.joinToString { it.threatName })
            .setAutoCancel(true)
            .build()
        // A fixed id of 9, so each new threats notification replaces the one before it.
        manager.notify(9, notification)
    }
}
