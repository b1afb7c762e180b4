package com.ralnoren.core.businesslogic.utils

import android.content.Context
import android.content.pm.PackageManager.GET_SIGNATURES
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.microsoft.intune.mam.client.content.pm.MAMPackageManagement
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

object AppSignatureUtil : KoinComponent {
    private const val TAG = "AppSignatureUtil"

    private val dataStore : DataStore by inject()

    /**
     * Checking whether the given MD5 signature matches the installed APK signature.
      */

    private fun matchesInstallSignature(context: Context, signature: String?): Boolean {
        val signStr = try {
            val installSigList = MAMPackageManagement.getPackageInfo(
                context.packageManager,
                context.packageName, GET_SIGNATURES
            )!!.signatures
            // Only the first signature is hashed. Any failure, such as no package info or an empty
            // array, leaves the fingerprint empty.
            computeMd5Fingerprint(installSigList!![0].toByteArray())
        } catch (exp: Exception) {
            Timber.tag(TAG).i("Exception in getting MD5info $exp")
            ""
        }

        // Drop the trailing ":" separator
        val installSign = signStr.dropLast(1)
        // Comparison ignores case. A null stored signature always gives false.
        return signature?.let { installSign.equals(it, true) } ?: false
    }

    /**
     * Computing the MD5 associated with the installing APK
     */
    private fun computeMd5Fingerprint(signature: ByteArray): String {
        val md5Id = "MD5"
        val sb = StringBuffer()
        try {
            val msgDigest = MessageDigest.getInstance(md5Id)
            msgDigest.reset()
            msgDigest.update(signature)
            val dA = msgDigest.digest()
            for (i in dA.indices) {
                // Each digest byte becomes two lowercase hex digits followed by ":", so bytes
                // 0x0A, 0xFF give "0a:ff:". The caller drops the final colon.
                if (Integer.toHexString(dA[i].toInt() and 0xFF).length == 1) {
                    sb.append("0")
                    sb.append(Integer.toHexString(0xFF and dA[i].toInt()))
                } else {
                    sb.append(Integer.toHexString(0xFF and dA[i].toInt()))
                }
                sb.append(":")
            }
        } catch (m: NoSuchAlgorithmException) {
            // If MD5 is unavailable, the returned fingerprint is empty.
            Timber.tag(TAG).i("Exception in encryptionMD5 $m")
        }
        return sb.toString()
    }

    /**
     * Check if the APK was downloaded from Firebase or not
     * It compares the stored Firebase MD5 fingerprint with the installed APK signature
     */
    fun isInstallSourceFirebase(context: Context): Boolean {
        Timber.tag(TAG).i("Checking if install source is firebase or not")
        // The signature is null when no AppSignature is stored, which makes this false.
        return matchesInstallSignature(
            context = context,
            signature = dataStore.appSignature?.firebaseMD5Fingerprint
        )
    }

    /**
     * Check whether the APK was downloaded from Play Store or not
     * It compares the stored Play Store MD5 fingerprint with the installed APK signature
     */
    fun isInstallSourcePlayStore(context: Context): Boolean {
        Timber.tag(TAG).i("Checking if install source is playStore or not")
        // The same null handling as the Firebase check applies.
        return matchesInstallSignature(
            context = context,
            signature = dataStore.appSignature?.playStoreMD5Fingerprint
        )
    }

}
