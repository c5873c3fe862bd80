package rules

/**
 * Weights of the permissions an app may request; an app's score is the share of the total weight
 * that it requests, from 0 to 1.
 */
class ScanRules {

    private val weights = mapOf(
        "android.permission.READ_SMS" to 3f,
        "android.permission.SEND_SMS" to 3f,
        "android.permission.RECEIVE_SMS" to 2f,
        "android.permission.BIND_ACCESSIBILITY_SERVICE" to 3f,
        "android.permission.BIND_DEVICE_ADMIN" to 3f,
        "android.permission.SYSTEM_ALERT_WINDOW" to 2f,
        "android.permission.REQUEST_INSTALL_PACKAGES" to 2f,
        "android.permission.READ_CALL_LOG" to 2f,
        "android.permission.RECORD_AUDIO" to 2f,
        "android.permission.READ_CONTACTS" to 1f,
        "android.permission.ACCESS_FINE_LOCATION" to 1f,
        "android.permission.CAMERA" to 1f,
    )

    /**
     * The weights total 25. READ_SMS plus CAMERA gives 4/25 = 0.16. Duplicates count once, unknown
     * permissions count 0, and null scores 0.
     */
    fun score(requestedPermissions: Array<String>?): Float =
        (requestedPermissions ?: emptyArray()).distinct().sumOf { (weights[it] ?: 0f).toDouble() }.toFloat() /
                weights.values.sum()
}
