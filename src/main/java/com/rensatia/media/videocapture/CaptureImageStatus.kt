/*
 * Models image-capture states: two stateless objects for starting and holding capture, and
 * Captured carrying the possibly null image bytes.
 */
package com.rensatia.media.videocapture

sealed class CaptureImageStatus {
    object StartCapture : CaptureImageStatus()
    object HoldCapture : CaptureImageStatus()
    data class Captured(val byteArray: ByteArray?) : CaptureImageStatus() {
        // Arrays are compared by content, not by reference
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Captured

            if (byteArray != null) {
                if (other.byteArray == null) return false
                if (!byteArray.contentEquals(other.byteArray)) return false
            } else if (other.byteArray != null) return false

            return true
        }

        override fun hashCode(): Int {
            // A null array hashes to 0, matching equals, which treats two null arrays as equal.
            return byteArray?.contentHashCode() ?: 0
        }

        override fun toString(): String {
            // contentToString lists the array elements, or prints null when there is no array.
            return "Captured(byteArray=${byteArray.contentToString()})"
        }
    }
}
