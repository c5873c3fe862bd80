/*
 * Questions about what the app may do now. The suspend members must be called from a coroutine;
 * the others can be called from anywhere.
 */
package permissions

import com.zensalia.cleaner.data.PaymentState
import com.zensalia.cleaner.data.dto.FlowType

/** What the app may do now: subscription, permissions, protection and rating states. */
interface AlarmPermissionStates {
    fun arePermissionsGrantedA(): Boolean
    fun arePermissionsGrantedB(): Boolean
    suspend fun getPaymentState(): PaymentState
    suspend fun isRealTimeProtectionOn(): Boolean
    fun arePermissionsGranted(): Boolean
    suspend fun hasActiveSubscription(): Boolean
    suspend fun isPermittedToAskToRateTheApp(): Boolean
    /**
     * FileScanner drops ML hits when this returns STANDARD.
     */
    fun getFlowType(): FlowType
    fun isAlarmPermissionGranted(): Boolean
    fun isFileAccessGranted(): Boolean
    fun isNotificationPermissionGranted(): Boolean
}
