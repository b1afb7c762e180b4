/*
 * Lets a provider download the televisit's chief complaint and patient images. Images arrive from
 * the provider view model's observable, are sorted newest first and shown in DownloadImageAdapter.
 * Tapping an image or the download label records the request in contentType, logs an analytics
 * event, and then either starts the download, if a download location Uri is already stored, or
 * opens the system folder picker. onDownloadLocationPicked stores a picked folder and resumes the
 * recorded request. Every Rx subscription is added to the shared disposable, and toasts appear
 * only when the parent is a WriteBackDownloadFragment.
 */
package com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.provider.writebackehr.download

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.RecyclerView

import com.rensatia.analytics.AnalyticsEvent
import com.rensatia.inmeeting.telehealth.des.model.DesResource
import com.rensatia.ui.util.extensions.gone
import com.rensatia.ui.util.extensions.onClick
import com.rensatia.ui.util.extensions.visible
import com.rensatia.utils.ImageLoader
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.HealthDataDownloadBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.meeting.container.FragmentResultCallback
import com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.TeleVisitViewModel
import com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.chiefcomplaint.ChiefComplaintProviderFragment
import com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.provider.TeleVisitProviderViewModel
import com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.provider.writebackehr.WriteBackDownloadFragment

import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.plusAssign

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

import timber.log.Timber

internal class HealthDataDownloadFragment :
    BaseFragment<HealthDataDownloadBinding>() {

    /**
     * Scoped to the activity, so it is the same instance other fragments in that activity see; the
     * download view model below is scoped to this fragment alone.
     */
    private val teleVisitViewModel: TeleVisitViewModel by activityViewModel()
    private val healthDataDownloadViewModel: HealthDataDownloadViewModel by viewModel()
    private val teleVisitProviderViewModel: TeleVisitProviderViewModel by activityViewModel()

    private val imageLoader: ImageLoader by inject()

    /**
     * Stays null until onViewCreated, and ImagesObserver uses a safe call, so image lists emitted
     * before that are dropped.
     */
    private var imageAdapter: DownloadImageAdapter? = null

    /**
     * Holds the most recent request so it can be replayed after the folder picker returns; each
     * tap overwrites it, so only the last request is resumed.
     */
    private var contentType: DownloadContentType<DesResource>? = null

    /**
     * Passing null to the OpenDocumentTree launcher gives the picker no starting folder.
     */
    private val imageSelectionHandler: (DesResource) -> Unit = {
        contentType = DownloadContentType.PatientImageDownload(it)

        analyticsManager.trackEvent(
            AnalyticsEvent(
                eventName = "teleVisitDownloadedData",
                eventParams = mapOf("downloadType" to "image")
            )
        )
        if (healthDataDownloadViewModel.teleHealthDownloadLocationUri != null) {
            startPatientImageDownload(it)
        } else {
            documentTreeLauncher.launch(null)
        }
    }

    /**
     * Shows the patient images, newest first.
     */
    private class ImagesObserver(private val context: HealthDataDownloadFragment) :
        (ArrayMap<String, DesResource>) -> Unit {
        /**
         * Copies the map values into a fresh list so the adapter never holds the map's own
         * collection.
         */
        override fun invoke(samples: ArrayMap<String, DesResource>) {
            val newList = ArrayList<DesResource>()
            // Orders by createdTime, largest first: created times 5, 9 and 7 are shown as 9, 7, 5.
            newList.addAll(samples.values.sortedByDescending { it.createdTime })
            context.imageAdapter?.updateItems(newList)
        }
    }

    /**
     * Only logs; an Rx error ends the stream, so the image list gets no further updates after
     * this.
     */
    private object ImagesErrorHandler : (Throwable) -> Unit {
        override fun invoke(t: Throwable) {
            Timber.tag("HealthDataDownloadFragment").e("Error in observing images $t")
        }
    }

    /**
     * The "downloaded" toast is shown when the download starts, not when it ends; a failure then
     * adds an error toast. A null owner id or name is sent as an empty string.
     */
    private fun startChiefComplaintDownload() {
        (parentFragment as? WriteBackDownloadFragment)?.showToastNotification(
            getString(R.string.chief_complaint_downloaded))

        // The view model reports a Boolean, and the UI scheduler runs these callbacks on the main
        // thread. A false result and an error both produce the same error toast, but only an error
        // reaches the second callback.
        disposable += healthDataDownloadViewModel.downloadChiefComplaint(
            teleVisitProviderViewModel.selectedOwnerId.value ?: "",
            teleVisitProviderViewModel.name ?: ""
        ).compose(bjnScheduler.applySingleUIScheduler())
            .subscribe(
                {
                    if (it) {
                        Timber.tag("HealthDataDownloadFragment")
                            .d(
                                "startChiefComplaintDownload; successfully downloaded and " +
                                        "saved chief complaint"
                            )
                    } else {
                        Timber.tag("HealthDataDownloadFragment")
                            .e(
                                "startChiefComplaintDownload; failed to download or " +
                                        "save chief complaint"
                            )
                        (parentFragment as? WriteBackDownloadFragment)?.showToastNotification(
                            getString(R.string.chief_complaint_download_error)
                        )
                    }
                }, {
                    Timber.tag("HealthDataDownloadFragment")
                        .e(
                            "Error downloading/saving chief complaint so showing " +
                                    "error toast to user"
                        )
                    (parentFragment as? WriteBackDownloadFragment)?.showToastNotification(
                        getString(R.string.chief_complaint_download_error)
                    )
                })
    }

    /**
     * A missing URL, metadata name or type is passed on as an empty string, while the error toast
     * formats the raw name, which may be null.
     */
    private fun startPatientImageDownload(image: DesResource) {
        (parentFragment as? WriteBackDownloadFragment)?.showToastNotification(
            getString(R.string.image_downloaded))

        disposable += healthDataDownloadViewModel.downloadPatientImage(
            image.resourceUrl ?: "",
            teleVisitProviderViewModel.name ?: "",
            image.metaData?.name ?: "",
            image.metaData?.type ?: ""
        ).compose(bjnScheduler.applySingleUIScheduler())
            .subscribe(
                { successful ->
                    if (successful) {
                        Timber.tag("HealthDataDownloadFragment")
                            .d(
                                "startPatientImageDownload; ${image.resourceUrl} " +
                                        "image downloaded and saved successfully"
                            )
                    } else {
                        Timber.tag("HealthDataDownloadFragment")
                            .e("startPatientImageDownload; ${image.resourceUrl} image download or write failed")
                        (parentFragment as? WriteBackDownloadFragment)?.showToastNotification(
                            getString(
                                R.string.patient_image_download_error,
                                image.metaData?.name
                            )
                        )
                    }
                }, {
                    Timber.tag("HealthDataDownloadFragment")
                        .e("Error downloading/saving file from ${image.resourceUrl}, so showing error toast to user")
                    (parentFragment as? WriteBackDownloadFragment)?.showToastNotification(
                        getString(
                            R.string.patient_image_download_error,
                            image.metaData?.name
                        )
                    )
                })
    }

    /**
     * Public so that code holding this fragment can show or hide the download label.
     */
    fun displayDownloadIcon() {
        viewBinding.tvDownload.visible()
    }

    fun hideDownloadIcon() {
        viewBinding.tvDownload.gone()
    }

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        // attachToParent is false because the fragment manager adds the root view itself.
        setViewBindingInternal(HealthDataDownloadBinding.inflate(inflater, container, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter gets the fragment's disposable, so its subscriptions are cleared along with
        // the fragment's.
        imageAdapter = DownloadImageAdapter(
            imageLoader, imageSelectionHandler, ArrayList(), disposable
        )
        viewBinding.rvImages.adapter = imageAdapter

        // Reuses a chief complaint fragment already registered under the tag, for example one
        // restored after recreation, so only one instance sits in the container.
        childFragmentManager
            .beginTransaction()
            .replace(
                com.pelrarex.Base.R.id.chiefComplaintContainer,
                childFragmentManager.findFragmentByTag(CHIEF_COMPLAINT_FRAGMENT_TAG)
                    ?: ChiefComplaintProviderFragment(),
                CHIEF_COMPLAINT_FRAGMENT_TAG
            )
            .commit()

        // When the list or its observable is null, no subscription is made and the adapter stays
        // empty.
        teleVisitProviderViewModel.listOfPatientsWithImages?.rxObservable
            ?.compose(bjnScheduler.applyUIScheduler())
            ?.subscribe(ImagesObserver(this), ImagesErrorHandler)
            ?.addTo(disposable)

        // A blank title leaves the text that the layout already gives tvConcern.
        if (teleVisitViewModel.healthConcernsTitle.isNotBlank()){
            viewBinding.tvConcern.text = teleVisitViewModel.healthConcernsTitle
        }

        // On ACTION_DOWN the list asks its parent not to intercept, so an enclosing scrolling view
        // cannot take over the gesture. Returning false leaves normal RecyclerView handling in
        // place.
        viewBinding.rvImages.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {

            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                if (e.action == MotionEvent.ACTION_DOWN) {
                    viewBinding.rvImages.parent?.requestDisallowInterceptTouchEvent(true)
                }
                return false
            }

            override fun onRequestDisallowInterceptTouchEvent(
                disallowIntercept: Boolean
            ) = Unit

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) = Unit
        })

        // onClick returns a Disposable, which is added here so the click subscription ends with
        // the fragment.
        disposable += viewBinding.tvDownload
            .onClick {
                contentType = DownloadContentType.ChiefComplaintDownload

                analyticsManager.trackEvent(
                    AnalyticsEvent(
                        eventName = "teleVisitDownloadedData",
                        eventParams = mapOf("downloadType" to "chiefComplaint")
                    )
                )

                if (healthDataDownloadViewModel.teleHealthDownloadLocationUri != null) {
                    startChiefComplaintDownload()
                } else {
                    documentTreeLauncher.launch(null)
                }
            }
    }

    internal fun onDownloadLocationPicked(uri: Uri?) {
        // A cancelled pick leaves the location unset, so the next request opens the picker again.
        uri ?: return
        // The persistable grant keeps read and write access to the chosen folder after the app
        // restarts, so the picker is not needed for later downloads.
        requireContext().contentResolver.takePersistableUriPermission(
            uri, Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        )
        healthDataDownloadViewModel.teleHealthDownloadLocationUri = uri
        // Resumes whatever request opened the picker; a null contentType starts nothing.
        when (val type = contentType) {
            is DownloadContentType.PatientImageDownload -> startPatientImageDownload(type.resource)
            DownloadContentType.ChiefComplaintDownload -> startChiefComplaintDownload()
            null -> Unit
        }
    }

    /**
     * Registered as a property initializer so registration happens while the fragment is being
     * created, before it starts, as registerForActivityResult requires.
     */
    private val documentTreeLauncher: ActivityResultLauncher<Uri?> =
        registerForActivityResult(ActivityResultContracts.OpenDocumentTree(),
            FragmentResultCallback(this))

    companion object {
        // Used both to look up and to register the child fragment, so the two must match.
        private const val CHIEF_COMPLAINT_FRAGMENT_TAG = "CHIEF_COMPLAINT_FRAGMENT"
    }
}
