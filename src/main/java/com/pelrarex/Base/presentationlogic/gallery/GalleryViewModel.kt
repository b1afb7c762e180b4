/*
 * Reads device images from MediaStore into LiveData for a picker, and mirrors the client's call
 * state and telehealth patient state for the UI. The init block subscribes to both client streams
 * if they exist and posts each value, with subscriptions held in compositeDisposable.
 * loadAllImages queries the content resolver on the calling thread, filters rows by type and size,
 * and rebuilds the album map only on an unfiltered load. It then posts the list through a
 * scheduled Single. Selection lives in each image's isSelected flag, and the selection getters
 * read the current list value.
 */
package com.pelrarex.Base.presentationlogic.gallery

import android.content.ContentUris
import android.database.Cursor
import android.provider.MediaStore

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged

import com.rensatia.RalnoRenClient
import com.rensatia.inmeeting.CallState
import com.rensatia.inmeeting.telehealth.TelePatientImageData
import com.rensatia.inmeeting.telehealth.TelehealthPatientState
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.pelrarex.Base.presentationlogic.base.BaseViewModel

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.plusAssign

class GalleryViewModel(
    private val ralnoRenClient: RalnoRenClient, private val bjnScheduler: BjnScheduler,
    private val compositeDisposable: CompositeDisposable
) : BaseViewModel(compositeDisposable) {

    /**
     * Starts as an empty list, so observers get a value before the first load.
     */
    private val galleryImages: MutableLiveData<List<TelePatientImageData>> = MutableLiveData(listOf())
    val allImagesFromGallery: LiveData<List<TelePatientImageData>> = galleryImages

    private val selectedAlbumIdInternal: MutableLiveData<Long> = MutableLiveData()
    val selectedAlbumId: LiveData<Long> = selectedAlbumIdInternal

    private val teleHealthStateInternal: MutableLiveData<TelehealthPatientState> = MutableLiveData()
    /**
     * Observers are not notified again when an equal state is posted twice in a row.
     */
    val teleHealthState: LiveData<TelehealthPatientState> =
        teleHealthStateInternal.distinctUntilChanged()

    private val callStateInternal: MutableLiveData<CallState> = MutableLiveData()
    val callStateLiveData: LiveData<CallState> = callStateInternal

    init {
        // If the connection manager or its stream is null, nothing subscribes and
        // callStateLiveData never gets a value. postValue lets the callback run off the main
        // thread.
        ralnoRenClient.callConnectionManager?.callState?.let { callState ->
            callState.subscribe(
                ralnoRenClient.bjnScheduler.applyScheduler(),
                {
                    callStateInternal.postValue(it)
                },
                CallStateErrorHandler
            )?.addTo(compositeDisposable)
        }
        // Same pattern as above: a missing manager or state stream leaves teleHealthState empty.
        ralnoRenClient.teleHealthManager?.getTeleHealthPatientState()?.let { teleHealthPatientState ->
            teleHealthPatientState.subscribe(
                ralnoRenClient.bjnScheduler.applyScheduler(),
                {
                    teleHealthStateInternal.postValue(it)
                },
                TeleHealthStateErrorHandler
            )?.addTo(compositeDisposable)
        }
    }

    /**
     * Returns the raw bucket title of the first image in the selected album, not the numbered name
     * from albums. It returns "" when no album is selected or no loaded image matches. For
     * example, selected id 7 with an image in bucket 7 titled "Camera" gives "Camera".
     */
    val albumTitle: String
        get() = allImagesFromGallery.value?.firstOrNull {
            it.albumId == selectedAlbumId.value
        }?.albumTitle ?: ""

    fun setSelectedAlbumId(albumId: Long) {
        selectedAlbumIdInternal.value = albumId
    }

    /**
     * Null while the list has no value; otherwise only the images flagged as selected.
     */
    fun getSelectedImages() = allImagesFromGallery.value?.filter { it.isSelected }

    /**
     * A new copy each call, empty instead of null.
     */
    val selectedList: ArrayList<TelePatientImageData>
        get() = ArrayList(getSelectedImages().orEmpty())

    /**
     * Album names of the last full load, each with its bucket id, in first-seen order. A name
     * shared by another bucket gets a number appended.
     */
    private var albums: Map<String, Long> = emptyMap()

    /**
     * Empty until a load with no album filter has run; order follows the map's insertion order.
     */
    val albumNameList: List<String>
        get() = albums.keys.toList()

    fun onAlbumSelected(albumName: String?) {
        // A null or unknown name leaves the current selection unchanged.
        albums[albumName]?.let { setSelectedAlbumId(it) }
    }

    fun loadImagesByAlbum(albumId: Long) = loadAllImages(albumId)

    val selectedItemCount
        get() = allImagesFromGallery.value?.filter { it.isSelected }?.size ?: 0

    /**
     * Passing an albumId restricts the query to that bucket; passing null loads every image and
     * also refreshes albums.
     */
    fun loadAllImages(albumId: Long? = null) {
        val galleryList = mutableListOf<TelePatientImageData>()
        val projection = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.TITLE,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.SIZE
        )

        // Newest images first, which also sets the first-seen order of albums.
        val sortOrder = "${MediaStore.Images.Media.DATE_ADDED} DESC"
        val cursor =
            ralnoRenClient.ralnoRenContext.context.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                albumId?.let { "${MediaStore.Images.Media.BUCKET_ID} = ?" },
                albumId?.let { arrayOf(it.toString()) },
                sortOrder
            )

        // use closes the cursor even if reading a row throws.
        cursor?.use { populateFromCursor(it, galleryList) }
        // Album-filtered loads keep the album list from the last full load, so the picker can
        // still switch albums.
        if (albumId == null && cursor != null) {
            // distinctBy keeps the first image of each bucket. For buckets 1 "Camera", 2 "Camera",
            // 3 "Screenshots" seen in that order, the keys become "Camera", "Camera (2)",
            // "Screenshots".
            albums = galleryList.filter { it.albumTitle != null && it.albumId != null }
                .distinctBy { it.albumId }
                .fold(LinkedHashMap<String, Long>()) { map, image ->
                    map[uniqueAlbumName(map, image.albumTitle!!)] = image.albumId!!
                    map
                }
        }

        // A null cursor becomes an error for PhotoFetchErrorHandler, and galleryImages keeps its
        // previous value.
        val gallerySingle: Single<List<TelePatientImageData>> = if (cursor == null) {
            Single.error(Throwable("Cursor is null"))
        } else {
            Single.just(galleryList)
        }
        compositeDisposable += gallerySingle.compose(bjnScheduler.applySingleScheduler())
            .subscribe(
                {
                    galleryImages.postValue(it)
                }, Consumer(PhotoFetchErrorHandler)
            )
    }

    companion object {
        const val Image = "Image"

        /**
         * Tries the title, then "title (2)", "title (3)" and so on until the name is free. With
         * "Camera" and "Camera (2)" taken, it returns "Camera (3)".
         */
        private fun uniqueAlbumName(taken: Map<String, Long>, title: String): String {
            var name = title
            var n = 2
            while (name in taken) name = "$title (${n++})"
            return name
        }

        private fun populateFromCursor(
            cursor: Cursor,
            imageList: MutableList<TelePatientImageData>
        ) {
            // Each lookup throws if the column is absent; all six are requested in the projection.
            val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
            val nameColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
            val titleColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE)
            val mimeTypeColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE)
            val bucketIdColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID)
            val sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE)

            // Starting before the first row, each row is visited once.
            while (cursor.moveToNext()) {
                val id = cursor.getLong(idColumn)
                val contentUri = ContentUris.withAppendedId(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    id
                )

                //allowed image mime types
                val imageMimeTypes = arrayOf(
                    "image/jpeg",
                    "image/png",
                    "image/jpg",
                    "image/gif"
                )
                // Rows are kept only if strictly under 25000000 bytes and of one of the four
                // listed types. A 25000000-byte JPEG or an image/webp file is skipped, as is a
                // null mime type.
                val size: Long = cursor.getLong(sizeColumn)
                val mimeType = cursor.getString(mimeTypeColumn)
                val maxFileUploadAllowed: Long = 25000000L

                //filter the mime type and size
                if (size < maxFileUploadAllowed && mimeType in imageMimeTypes)
                    // Every item starts unselected, so each reload clears the previous selection.
                    imageList.add(
                        TelePatientImageData(
                            contentUri,
                            cursor.getString(nameColumn),
                            albumId = cursor.getLong(bucketIdColumn),
                            isSelected = false,
                            name = cursor.getString(titleColumn),
                            mimeType = mimeType
                        )
                    )
            }
        }
    }
}
