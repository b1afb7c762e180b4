package com.rensatia.utils

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import android.media.Image
import java.io.ByteArrayOutputStream

	/**
	 * Decodes the JPEG, rotates it 270 degrees and re-encodes it at quality 100.
	 */
	fun rotateImage(data: ByteArray?): ByteArray? {
		val bitmap =
			BitmapFactory.decodeByteArray(
				data,
				0,
				data?.size ?: 0,
				null
			)
		val matrix = Matrix()
		matrix.postRotate(270F)
		val rotatedBitmap =
			Bitmap.createBitmap(
				bitmap,
				0,
				0,
				bitmap.width,
				bitmap.height,
				matrix,
				true
			)
		val stream = ByteArrayOutputStream()
		rotatedBitmap.compress(
			Bitmap.CompressFormat.JPEG,
			100,
			stream
		)
		return stream.toByteArray()
	}

	@SuppressLint("UnsafeOptInUsageError")
	fun toJpegImage(image: Image, imageQuality: Int): ByteArray? {
		val width = image.width
		val height = image.height

		val yPlane = image.planes[0]
		val uPlane = image.planes[1]
		val vPlane = image.planes[2]

		val yBuffer = yPlane.buffer
		val uBuffer = uPlane.buffer
		val vBuffer = vPlane.buffer

		// Full size Y channel and quarter size U+V channels.
		val nv21 = ByteArray((width * height * 1.5f).toInt())

		// Copy Y channel.
		var yRowIndex = 0
		var uvRowIndex = 0
		var outputIndex = 0
		val yRowStride = yPlane.rowStride
		val yPixelStride = yPlane.pixelStride
		repeat(height) { i ->
			var yIndex = yRowIndex
			// Stepping by pixel stride and then row stride skips padding between pixels and at row
			// ends.
			repeat(width) { j ->
				nv21.set(outputIndex++, yBuffer.get(yIndex))
				yIndex += yPixelStride
			}
			yRowIndex += yRowStride
		}

		// Copy VU data; NV21 format is expected to have YYYYVU packaging.
		// The U/V planes are guaranteed to have the same row stride and pixel stride.
		val uvRowStride = uPlane.rowStride
		val uvPixelStride = uPlane.pixelStride
		val w = width / 2
		val h = height / 2

		// loop through every pixel in the UV-plane of the image
		repeat(h) { i ->
			var uvIndex = uvRowIndex
			repeat(w) { j ->
				// increment by pixelStride to get each U or V pixel from each row of the UV plane
				// read the corresponding U and V values from their planes
				nv21.set(outputIndex++, vBuffer.get(uvIndex))
				nv21.set(outputIndex++, uBuffer.get(uvIndex))
				uvIndex += uvPixelStride
			}
			uvRowIndex += uvRowStride
		}

		val yuvImage =
			YuvImage(
				nv21,
				ImageFormat.NV21,
				width,
				height,
				null
			)
		val jpeg =
			ByteArrayOutputStream().use {
				yuvImage.compressToJpeg(
					Rect(0, 0, image.width, image.height),
					imageQuality,
					it
				)
				it.toByteArray()
			}
		// Output is rotated 270 degrees and recompressed at quality 100 regardless of
		// imageQuality.
		return rotateImage(
			jpeg
		)
	}
