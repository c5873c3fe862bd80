/*
 * Sends an install referrer URL and user id to ReferrerApi together with a salted MD5 hash of the
 * id in lowercase hex, making the call inside doInIO.
 */
package com.zensalia.cleaner.data.repositories

import app.data.SignatureRepository
import com.zensalia.cleaner.common.utils.doInIO
import api.ReferrerApi
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class GooglePlayInstallReferrerRepoImp(private val api: ReferrerApi) : SignatureRepository {

    override suspend fun sendUrlReferrerAttribute(referrerUrl: String, uuid: String) {
        // Salted MD5 of the user id, sent along with the referrer
        val srcMd5 = uuid + ":" + "REFERRER_SALT_PLACEHOLDER"
        var hash: String? = null
        try {
            val digest = MessageDigest.getInstance("MD5")
            val hashInBytes = digest.digest(srcMd5.toByteArray(StandardCharsets.UTF_8))
            val hexString = StringBuilder()
            hashInBytes.forEach {
                // OR-ing with 0x100 forces three hex digits and substring(1, 3) keeps the last
                // two, so byte 0x0a becomes 0x10a, then "10a", then "0a".
                hexString.append(Integer.toHexString(0x100 or (it.toInt() and 0xff)).substring(1, 3))
            }
            hash = hexString.toString()
        } catch (ex: NoSuchAlgorithmException) {
        }

        doInIO {
            api.sendReferrer(referrerUrl, uuid, hash!!)
        }
    }

}
