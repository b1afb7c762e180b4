/*
 * Stores and moves message media: it copies content or file URIs into a private app directory,
 * exports files to the shared Downloads area, and writes thumbnails for images and videos. Private
 * files live in a directory resolved once by fileDir and named from a type and reference id, or
 * from the current millisecond when no stable id exists. Every copy goes through saveFileContent,
 * which writes through MAMContentResolverManagement. Shared saves on Q and later follow a fixed
 * order: insert a pending MediaStore row, write the bytes, then clear the pending flag.
 */
package com.pelvatix.messaging.common.media

import android.Manifest
import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Size
import android.webkit.MimeTypeMap
import androidx.annotation.RequiresApi
import androidx.core.net.toFile
import com.microsoft.intune.mam.client.content.MAMContentResolverManagement
import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.common.model.FileInfo
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.URI
import java.net.URLConnection

class FileManager(private val context: Context) {

	/**
	 * Cache for fileDir. It stays null until the first access and is never reset afterwards.
	 */
	private var dir: File? = null

	/**
	 * Builds "<type>_<referenceId>.<ext>", so image/jpeg with type "t" and id "42" gives
	 * "t_42.jpg". The extension comes from MimeTypeMap first and from FILE_EXTENSION_MAP only when
	 * that is empty. Any existing file of that name is deleted, so the caller always writes into a
	 * fresh file.
	 */
	fun getFile(mimeType: String, type: String, referenceId: String): Uri {
		val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
		val name = type + "_" + referenceId + "." + if (TextUtils.isEmpty(extension)) FILE_EXTENSION_MAP[mimeType] else extension
		var file: File = File(fileDir, name)
		if (VZMLogger.IS_DEBUG_ENABLED) {
			VZMLogger.debug("getFile -> mimeType = " + mimeType + ", exists = " + file.exists() + " file = " + file.path)
		}
		if (file.exists()) {
			file.delete()
			file = File(fileDir, name)
		}
		return Uri.fromFile(file)
	}

	/**
	 * Save to the output stream available in destination URI.
	 *
	 * @param inputStream
	 * @param destUri
	 */
	@Throws(IOException::class)
	fun saveFileContent(inputStream: InputStream, destUri: Uri): Uri {
		// If the resolver gives no output stream, this throws instead of returning destUri; the
		// input is closed either way.
		inputStream.use { stream ->
			(MAMContentResolverManagement.openOutputStream(
				context.contentResolver,
				destUri, FILE_WRITE_MODE
			) ?: throw IOException("saveFileContent no output stream for $destUri"))
				.use { outputStream ->
					stream.copyTo(outputStream)
				}
		}
		return destUri
	}

	/**
	 * Same copy as the method above, but the buffer size is taken from getBufferSize for the
	 * expected total size.
	 */
	@Throws(IOException::class)
	fun saveFileContent(fileSize: Long, inputStream: InputStream, destUri: Uri): Uri {
		inputStream.use { stream ->
			(MAMContentResolverManagement.openOutputStream(
				context.contentResolver,
				destUri, FILE_WRITE_MODE
			) ?: throw IOException("saveFileContent no output stream for $destUri"))
				.use { outputStream ->
					stream.copyTo(outputStream, getBufferSize(fileSize))
				}
		}
		return destUri
	}

	/**
	 * A null name becomes "<millis>.<ext>". A name without a dot gets the extension for the MIME
	 * type. A dotted name keeps its extension and gets a millisecond prefix, so "photo.png"
	 * becomes "123_photo.png" and does not overwrite an earlier copy.
	 */
	private fun getFile(filename: String?, mimeType: String): File {
		val name = if (filename == null) {
			getFilename(mimeType)
		} else {
			if (filename.indexOf('.') == -1) addExtension(filename, mimeType) else tempMessageId.toString() + "_" + filename
		}
		return File(fileDir, name)
	}

	/**
	 * If the MIME type has no entry in the map, the name is returned unchanged with no extension.
	 */
	private fun addExtension(filename: String, mimeType: String): String {
		val extension: String? = FILE_EXTENSION_MAP[mimeType]
		return if (extension != null) "$filename.$extension" else filename
	}

	/**
	 * Resolved lazily under the app's internal files dir and cached. It is only created when not
	 * writable, and a failed mkdirs is only logged: the same path is still returned.
	 */
	private val fileDir: File
		private get() {
			if (dir == null) {
				val filesDir = File(context.filesDir, FILE_DIR)
				dir = filesDir
				if (!filesDir.canWrite()) {
					val result = filesDir.mkdirs()
					if (!result) {
						if (VZMLogger.IS_ERROR_ENABLED) VZMLogger.error(
							"getFileDir -> unable to "
									+ (if (filesDir.exists()) "write to" else "create")
									+ " directory " + filesDir
						)
					}
				}
			}
			return dir!!
		}

	private fun getFilename(mimeType: String): String {
		return addExtension(tempMessageId.toString(), mimeType)
	}

	/**
	 * Inserts a Downloads row with IS_PENDING set to 1, which keeps the item hidden until
	 * updateMediaStoreWritingComplete clears it. DATE_ADDED is stored in seconds (millis / 1000),
	 * while DATE_TAKEN is stored in milliseconds.
	 */
	@RequiresApi(api = Build.VERSION_CODES.Q)
	private fun getMediaUri(context: Context, targetFileName: String,mimeType : String) : Uri?
	{
		val values = ContentValues().apply {
			put(
				MediaStore.MediaColumns.DISPLAY_NAME,
				targetFileName
			)
			put(
				MediaStore.MediaColumns.MIME_TYPE,
				mimeType
			)
			put(
				MediaStore.Files.FileColumns.DATE_ADDED,
				System.currentTimeMillis() / DATE_FORMAT_DIVIDER
			)
			put(MediaStore.Audio.Media.DATE_TAKEN, System.currentTimeMillis())
			put(MediaStore.Audio.Media.IS_PENDING, 1)
		}
		val targetUri =
			MAMContentResolverManagement.insert(
				context.contentResolver,
				MediaStore.Downloads.EXTERNAL_CONTENT_URI,
				values
			)
		if (VZMLogger.IS_DEBUG_ENABLED) {
			VZMLogger.debug("save.external.getMediaUri MediaStore entry created: $targetUri")
		}
		return targetUri
	}

	/**
	 * The expected size is split into 30 progress steps. If one step is at least 32768 bytes, the
	 * 64 KiB buffer is used; otherwise 32 KiB is used. So 983040 bytes gives 64 KiB, and 300000
	 * bytes (10000 per step) gives 32 KiB.
	 */
	fun getBufferSize(mediaSize: Long): Int {
		return if (getProgressInterval(mediaSize) >= MEDIA_BUFFER_SIZE / 2) MEDIA_BUFFER_SIZE else MEDIA_BUFFER_SIZE / 2
	}

	private fun getProgressInterval(mediaSize: Long): Int {
		return (mediaSize / PROGRESS_INTERVALS).toInt()
	}

	/**
	 * Each read returns the current time in milliseconds, so the value changes between calls.
	 */
	private val tempMessageId: Long
		private get() {
			return System.currentTimeMillis()
		}

	fun getDirectory(): File {
		return fileDir
	}

	/**
	 * Guesses only from the name's extension. A path with no known extension counts as not an
	 * image.
	 */
	private fun isImageFile(path : String ) : Boolean {
		val mimeType: String? = URLConnection.guessContentTypeFromName(path)
		return mimeType != null && mimeType.startsWith("image")
	}

	fun canRead(file: File): Boolean {
		return file.canRead()
	}

	/**
	 * Update the file written to the media store to shared storage
	 * @param context
	 * @param uri
	 */
	private fun updateMediaStoreWritingComplete(context: Context, uri: Uri )
	{
		// Clearing IS_PENDING publishes the row that getMediaUri created, making it visible to
		// other apps.
		val values = ContentValues().apply { put(MediaStore.Audio.Media.IS_PENDING, 0) }
		MAMContentResolverManagement.update(context.contentResolver, uri, values, null, null)
	}

	/**
	 * To copy fileUri to local directory
	 * @param fileInfo
	 */
	fun copyFileToLocalDirectory(fileInfo: FileInfo): Uri {
		val localDirectory = getFile(fileInfo.fileName, fileInfo.mimeType)
		// Content URIs are opened through the resolver and file URIs via toFile. Any other scheme
		// is treated as a plain filesystem path.
		val inputStream: InputStream? = if (ContentResolver.SCHEME_CONTENT == fileInfo.uri.scheme) {
			MAMContentResolverManagement.openInputStream(context.contentResolver, fileInfo.uri)
		} else if (ContentResolver.SCHEME_FILE == fileInfo.uri.scheme) {
			FileInputStream(fileInfo.uri.toFile())
		} else {
			FileInputStream(File(fileInfo.uri.path.toString()))
		}

		// On an IOException the partly written local copy is deleted before the exception is
		// rethrown.
		try {
			(inputStream ?: throw IOException("copyFileToLocalDirectory no input stream")).use { stream ->
				saveFileContent(
					stream,
					Uri.fromFile(localDirectory)
				)
			}
		} catch (e: IOException) {
			if (VZMLogger.IS_ERROR_ENABLED) VZMLogger.error("copyFileToLocalDirectory " + e.message, e)
			localDirectory.delete()
			throw e
		}

		if (VZMLogger.IS_DEBUG_ENABLED) {
			VZMLogger.debug("copyFileToLocalDirectory saved $localDirectory")
		}
		return Uri.fromFile(localDirectory)
	}

	fun saveFileToExternalStorage(context : Context,source: String ,mimeType : String): String? {
		val targetFileName = getFilename(mimeType)
		val inputStream = if(source.contains(FILE_SCHEME)) {
			File(URI(source))
		} else {
			File(source)
		}.inputStream()
		var targetUri : Uri? = null
		try {
			// Q and later write through a MediaStore Downloads row. Older versions write directly
			// to the public Downloads folder on external storage.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				targetUri = getMediaUri(context, targetFileName, mimeType)
			} else {
				val dir = File(
					Environment.getExternalStorageDirectory(), "/" + Environment.DIRECTORY_DOWNLOADS
				)
				if (!dir.exists()) {
					dir.mkdirs()
				}
				val filePath =
					"/" + Environment.DIRECTORY_DOWNLOADS + "/" + targetFileName
				targetUri = Uri.fromFile(
					File(
						Environment.getExternalStorageDirectory(),
						filePath
					)
				)
			}
			saveFileContent(
				inputStream,
				targetUri!!
			)
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				updateMediaStoreWritingComplete(context, targetUri!!)
			} else {
				// The scan broadcast lets the new file appear in media apps. It reaches only
				// receivers that hold WRITE_EXTERNAL_STORAGE.
				context.sendBroadcast(
					Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, targetUri),
					Manifest.permission.WRITE_EXTERNAL_STORAGE
				)
			}
		} catch (e: IOException) {
			if (VZMLogger.IS_ERROR_ENABLED) {
				VZMLogger.error("save.external.saveFileToExternalStorage " + e.message, e)
			}
			// On Q and later the pending row is removed so a failed save leaves no hidden
			// Downloads entry.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				targetUri?.let { context.contentResolver.delete(it, null, null) }
			}
			return null
		} finally {
			inputStream.close()
		}
		if (VZMLogger.IS_DEBUG_ENABLED) {
			VZMLogger.debug(
				"save.external.saveFileToExternalStorage saved " + targetUri + " targetFileName: " + targetFileName
			)
		}
		// After an IOException the catch returns null, so a path here means the copy completed.
		return targetUri?.path
	}


	/**
	 * Writes the raw bytes, which are not decoded or re-encoded, over any existing
	 * "t_<referenceId>" file. Errors are only logged, and the caller still receives the string
	 * form of savedUri.
	 */
	fun saveMediaThumbnail(
		imageData: ByteArray?,
		referenceId: String,
	): String {

		//remove existing thumbnail
		val uri = getFile("image/jpeg", "t", referenceId)
		var savedUri: Uri? = null
		try {
			savedUri = saveFileContent(ByteArrayInputStream(imageData), uri)
		} catch (t: Throwable) {
			if (VZMLogger.IS_ERROR_ENABLED) VZMLogger.error(
				FileManager::class.java, "saveMedia: error saving:", t
			)
		}
		if (VZMLogger.IS_DEBUG_ENABLED)
			VZMLogger.debug(
				FileManager::class.java, "saveMedia: " + (if (savedUri == null) "error saving" else "saved to $savedUri")
			)
		return savedUri.toString()
	}


	/**
	 * create thumbnail from image path and will be save into and return the path of thumbnail
	 * @param path : image path , From here thumbnail will be generated
	 * @param referenceId : updated thumbnail id from the message id
	 * @param updateThumbnail : existing thumbnail will be delete with this path
	 */

	@SuppressLint("NewApi")
	fun updateThumbnail(path: String, referenceId: String, updateThumbnail: String?): String {
		if (VZMLogger.IS_DEBUG_ENABLED) {
			VZMLogger.debug("msg.up.$referenceId: updateThumbnail() path = $path, referenceId = $referenceId")
		}

		// Paths starting with "file" are parsed as URIs; anything else is used as a filesystem
		// path. A missing source returns "".
		val file = if (path.startsWith("file")) {
			val uri = Uri.parse(path)
			uri.toFile()
		} else {
			File(path)
		}
		if (!file.exists()) {
			if (VZMLogger.IS_DEBUG_ENABLED) {
				VZMLogger.debug("msg.up.$referenceId: file path doesn't exist $file")
			}
			return ""
		}
		val cacheFile = getFile("image/jpeg", "t", referenceId)
		// Opened before decoding; if decoding later fails the file is closed and removed.
		val fileOutputStream = FileOutputStream(cacheFile.toFile())
		try {
			val options = BitmapFactory.Options()
			// When decoding is needed, only every fourth pixel in each dimension is read, which
			// cuts memory before scaling.
			options.inSampleSize = 4
			val bitmap = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				val size = Size(THUMBNAIL_SIZE, THUMBNAIL_SIZE)
				// ThumbnailUtils keeps the aspect ratio within 100x100. The decode fallback scales
				// to exactly 100x100 whatever the source shape.
				val image = try {
					if(isImageFile(path)) {
						ThumbnailUtils.createImageThumbnail(file, size, null)
					} else {
						ThumbnailUtils.createVideoThumbnail(file, size, null)
					}
				} catch (exception: IOException)
				{
					val sourceImage = BitmapFactory.decodeFile(path, options)
					val scaledImage = Bitmap.createScaledBitmap(sourceImage, THUMBNAIL_SIZE, THUMBNAIL_SIZE, true)
					scaledImage
				}
				image
			} else {
				val sourceImage = BitmapFactory.decodeFile(path, options)
				val scaledImage = Bitmap.createScaledBitmap(sourceImage, THUMBNAIL_SIZE, THUMBNAIL_SIZE, true)
				scaledImage
			}
			// PNG is lossless, so the quality value does not change the output.
			fileOutputStream.use { out ->
				bitmap.compress(Bitmap.CompressFormat.PNG, DEFAULT_BITMAP_QUALITY, out)
				out.flush()
			}
		} catch (e: Exception) {
			if (VZMLogger.IS_ERROR_ENABLED) VZMLogger.error("updateThumbnail(),  ${e.message}")
			fileOutputStream.close()
			cacheFile.toFile().delete()
			return ""
		}

		if (VZMLogger.IS_DEBUG_ENABLED) {
			VZMLogger.debug("updateThumbnail() updateThumbnail = $updateThumbnail")
		}

		// The previous thumbnail is deleted only after the new one has been written.
		val updateThumbnailFile = if (updateThumbnail != null) File(updateThumbnail) else null
		if (updateThumbnailFile != null && updateThumbnailFile.exists()) updateThumbnailFile.delete()

		return cacheFile.toString()
	}

	companion object {
		/**
		 * 64 KiB. getBufferSize also compares against half of this value.
		 */
		private const val MEDIA_BUFFER_SIZE = 1024 * 64
		/**
		 * Number of progress steps that getBufferSize assumes a transfer is split into.
		 */
		private const val PROGRESS_INTERVALS = 30
		private const val FILE_SCHEME = "file://"
		private const val FILE_DIR = "verizon_media"
		private const val DEFAULT_BITMAP_QUALITY = 70
		const val  THUMBNAIL_SIZE = 100
		private const val DATE_FORMAT_DIVIDER = 1000
		/**
		 * Write mode passed to openOutputStream by both saveFileContent methods.
		 */
		const val FILE_WRITE_MODE: String = "w"
	}
}
