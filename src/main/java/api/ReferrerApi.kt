package api

import com.zensalia.cleaner.data.dto.InitialRequestResponse
import com.zensalia.cleaner.data.dto.ScanReportRequestObject
import com.zensalia.cleaner.util.api.requests.ScanAppsRequest
import com.zensalia.cleaner.util.api.responses.ScanAppsResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The app's backend; every call is tagged with the stored user UUID.
 */
interface ReferrerApi {

    /** Profile (flow, ML thresholds, subscription, whitelist) and the signature database URLs. */
    @POST("api/initial_request")
    suspend fun initialRequest(@Query("uuid") uuid: String): InitialRequestResponse

    /** Returns the apps of the request that the server judges dangerous. */
    @POST("api/scan_apps")
    suspend fun scanApps(@Query("uuid") uuid: String, @Body request: ScanAppsRequest): Response<ScanAppsResponse>

    /**
     * Sends the scan report. With Response as the return type, an HTTP error status comes back as
     * a value rather than an exception. The body is discarded as Unit.
     */
    @POST("api/scan_report")
    suspend fun sendScanReport(@Query("uuid") uuid: String, @Body request: ScanReportRequestObject): Response<Unit>

    /** The hash is the salted MD5 of the uuid. */
    @POST("api/referrer")
    suspend fun sendReferrer(
        @Query("referrer") referrer: String,
        @Query("uuid") uuid: String,
        @Query("hash") hash: String
    ): Response<Unit>
}
