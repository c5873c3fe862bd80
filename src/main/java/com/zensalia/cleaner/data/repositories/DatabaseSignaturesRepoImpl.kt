/*
 * Downloads scan signature databases into a signatures folder under baseDir and reports a result
 * per file along with progress. getAndSaveSignatures takes explicit URLs or, when none are given,
 * fetches them through loadSignatureUrls, saves them via subscriptionRepo and reads the stored
 * list back from preferences. Each URL is then fetched with a conditional GET against the local
 * file's modification time. Progress goes out through progressData as (done, total) pairs read by
 * getProgress, and isDatabaseLoaded checks that a file exists for every URL.
 */
package com.zensalia.cleaner.data.repositories

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import logging.AppLogger
import app.data.DatabaseRepository
import app.data.InitialRequestRepository
import app.scanner.engine.ScanSignature
import com.appsflyer.AppsFlyerLib
import com.zensalia.cleaner.common.utils.doInIO
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.text.DateFormat
import java.util.Date
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first

/**
 * baseDir is the parent of the signatures folder; serverUrl is passed to every ScanSignature and
 * is also stripped from URLs to form log and file names.
 */
class DatabaseSignaturesRepoImpl(
    private val baseDir: String,
    private val preferences: PreferencesRepository,
    private val subscriptionRepo: InitialRequestRepository,
    private val serverUrl: String
) : DatabaseRepository {
    fun log(s: String) {
        AppLogger.logger.log("devlog + $s")
    }

    /**
     * Returns one result per URL in input order, or a single NETWORK_FAILURE entry when no URLs
     * were given and none could be fetched. A non-empty force list skips both the fetch and the
     * save.
     */
    override suspend fun getAndSaveSignatures(force: List<String>): List<DatabaseLoadResultState> {
        val urls = mutableListOf<String>()
        if (force.isNotEmpty()) urls.addAll(force)
        else {
            val signatureUrls = loadSignatureUrls()
            urls.addAll(
                if (signatureUrls == null || signatureUrls.isEmpty())
                    return listOf(DatabaseLoadResultState.NETWORK_FAILURE) else {
                    subscriptionRepo.saveSignatureUrls(signatureUrls)
                    // The list that gets downloaded is the one read back from preferences after
                    // saving, not signatureUrls itself.
                    preferences.databaseSignaturesUrl.first()
                }
            )
        }
        // mkdir creates only the last folder and does nothing if it already exists.
        val rootDir = File("$baseDir/signatures/").also { it.mkdir() }
        val signatures = ConcurrentLinkedQueue(urls.map { ScanSignature(it, serverUrl) })
        AppLogger.logger.log("devlog Updating ${signatures.size}databases")
        // URLs are handled in turn, and each file is named after the signature of its
        // ScanSignature.
        val loadResults = signatures.mapIndexed { i, it ->
            val dbFile = "${rootDir}/${it.signature}"
            val urlString = it.signatureUrl
            doInIO {
                val df = DateFormat.getDateInstance()
                val file = File(dbFile)
                try {
                    (URL(urlString).openConnection() as HttpURLConnection).apply {
                        // Timeouts are in milliseconds: 90 seconds to connect and 30 seconds
                        // between reads.
                        connectTimeout = 90000
                        readTimeout = 30000
                        addRequestProperty("User-Agent", "Hypatia")
                    }.run {
                        // Only download again if the server copy changed since the local file was written
                        val dateDelta = if (file.exists()) {
                            this.ifModifiedSince = file.lastModified()
                            "main_database_not_modified_since${df.format(Date(file.lastModified()))}"
                        } else ""
                        connect()
                        // Formats the server's Last-Modified header, which is used only in the
                        // success log line.
                        val releaseDate =
                            this.lastModified.let {
                                df.format(Date(it))
                            }

                        when (responseCode) {
                            // A 304 leaves the local file untouched.
                            HttpURLConnection.HTTP_NOT_MODIFIED -> {
                                log(
                                    "${
                                        urlString.replace(
                                            Regex("${serverUrl}api/get_signature/"),
                                            ""
                                        )
                                    }\tmain_database_not_changed $dateDelta\n"
                                )
                                DatabaseLoadResultState.NOT_CHANGED
                            }

                            HttpURLConnection.HTTP_OK -> {
                                // The old file is removed before the new copy is streamed in 1 KB
                                // chunks. Its new modification time is what the next call sends as
                                // If-Modified-Since.
                                if (file.exists()) {
                                    file.delete()
                                }
                                FileOutputStream(file).use { fos ->
                                    val bufferSize = 1024
                                    val bufferSlice = ByteArray(bufferSize)
                                    var count: Int
                                    while (inputStream.read(bufferSlice, 0, bufferSize)
                                            .also { count = it } != -1
                                    ) {
                                        fos.write(bufferSlice, 0, count)
                                    }
                                }
                                log(
                                    "${
                                        urlString.replace(
                                            Regex("${serverUrl}api/get_signature/"),
                                            ""
                                        )
                                    }\tmain_database_download_success\tmain_database_released_on$releaseDate\n"
                                )
                                DatabaseLoadResultState.LOADED
                            }

                            else -> {
                                log(
                                    "${
                                        urlString.replace(
                                            Regex("${serverUrl}api/get_signature/"),
                                            ""
                                        )
                                    }\tmain_database_download_error\n"
                                )
                                // Any other status, such as 404 or 500, keeps the existing file
                                // and reports a network failure.
                                DatabaseLoadResultState.NETWORK_FAILURE
                            }
                        }.also { disconnect() }
                    }
                } catch (e: Exception) {
                    log("Exception is $e")
                    // Any exception while connecting or copying deletes the local file, so no
                    // half-written database is left behind, and reports FAILURE.
                    file.delete()
                    log(
                        "${
                            urlString.replace(
                                Regex("${serverUrl}api/get_signature/"),
                                ""
                            )
                        } main_database_download_error_logcat\n"
                    )
                    DatabaseLoadResultState.FAILURE
                }.also {
                    // Posts (done, total) after every download, e.g. (3, 5) for the third of five,
                    // whatever the outcome.
                    progressData.postValue(i + 1 to signatures.size)
                }
            }
        }

        return loadResults
    }

    override fun isDatabaseLoaded(urls: List<String>): Boolean {
        // Returns false at the first missing file, and true when every file exists, including for
        // an empty list.
        val rootDir = File("$baseDir/signatures/").also { it.mkdir() }
        urls.forEach {
            // The database file name is the URL without the signature endpoint prefix
            val sig = it.replace(Regex("${serverUrl}api/get_signature/"), "")
            val dbFile = "${rootDir}/${sig}"
            val file = File(dbFile)
            AppLogger.logger.log("devlog check db $file")
            AppLogger.logger.log("devlog check db $sig does file exists ${file.exists()}")
            if (!file.exists()) return false
        }
        return true
    }

    /**
     * Returns null on any failure, including a missing user id or a failed request, which callers
     * treat as a network failure; a cancellation goes on to the caller.
     */
    suspend fun loadSignatureUrls() = try {
        // The user id is registered with AppsFlyer as the customer user id before it is used for
        // the initial request. The signatures list comes from the response data, or is null if
        // there is no data.
        preferences.uniqueUserUUID.first().also {
            AppsFlyerLib.getInstance()
                .setCustomerUserId(it)
        }.let {
            subscriptionRepo.fetchInitialRequest(it)
        }.data?.signatures
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        null
    }


    /**
     * Holds the latest (done, total) pair; postValue hands it to the main thread, so the download
     * blocks can update it.
     */
    private val progressData = MutableLiveData<Pair<Int, Int>>()

    /**
     * Exposes progressData as read-only LiveData.
     */
    override fun getProgress(): LiveData<Pair<Int, Int>> = progressData
}
