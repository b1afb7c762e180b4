/*
 * Shows the selected patient's images as a horizontal list built in code, refreshed whenever the
 * selected owner or the shared image map changes. The view model is activity-scoped, so a
 * selection made by another fragment of the same activity redraws this list. Taps go to
 * TeleVisitNavigator: a row opens the image slider, and the menu icon opens the image options in
 * this fragment's child manager. Subscriptions and the adapter live only as long as the view.
 */
package com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.provider

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.TeleVisitNavigator
import com.rensatia.inmeeting.telehealth.des.model.DesResource
import com.rensatia.utils.ImageLoader
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import java.lang.ref.WeakReference
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * Provider side media gallery of a tele visit: a horizontal list of the selected patient's images.
 * A tap opens the image slider, the menu icon opens the image options.
 */
class ProviderImageFragment : Fragment() {

    /**
     * Activity scope shares the selected owner id and image map with the other provider fragments.
     */
    private val providerViewModel: TeleVisitProviderViewModel by activityViewModel()
    private val teleVisitNavigator: TeleVisitNavigator by inject()
    private val imageLoader: ImageLoader by inject()
    /**
     * Cleared in onDestroyView, so image subscriptions follow the view's lifetime rather than the
     * fragment's.
     */
    private val disposable = CompositeDisposable()
    private var adapter: ProviderImageAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context, LinearLayoutManager.HORIZONTAL, false)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The same disposable is handed to the adapter, so anything it subscribes to is cleared
        // with the view.
        val imageAdapter = ProviderImageAdapter(imageLoader, { onImageClick(it) }, null, disposable, {
            teleVisitNavigator.onProviderImageOption(childFragmentManager)
        })
        adapter = imageAdapter
        (view as RecyclerView).adapter = imageAdapter
        // Both the owner observer and the image stream call refresh, so the list is rebuilt
        // whether the selection or the images change.
        providerViewModel.getSelectedOwnerId().observe(viewLifecycleOwner) { refresh() }
        providerViewModel.listOfPatientsWithImages?.let { images ->
            disposable += images.subscribeOnUI({ refresh() }, {})
        }
    }

    // Images of the selected patient, oldest first.
    private fun refresh() {
        // A null selected owner matches only images whose ownerId is null.
        val ownerId = providerViewModel.getSelectedOwnerId().value
        // Sorting treats a null createdTime as 0, so created times 5, null and 3 come out as null,
        // 3, 5.
        val images = providerViewModel.listOfPatientsWithImages?.value?.values
            ?.filter { it.ownerId == ownerId }?.sortedBy { it.createdTime ?: 0 }.orEmpty()
        adapter?.updateItems(images)
    }

    private fun onImageClick(resource: DesResource) {
        // Nothing opens while the fragment is detached from its activity; the activity is passed
        // by weak reference.
        activity?.let {
            teleVisitNavigator.onDisplayProviderImage(WeakReference(it), resource.id, resource.ownerId, false)
        }
    }

    override fun onDestroyView() {
        // Clearing first stops stream callbacks from calling refresh after the adapter is dropped.
        disposable.clear()
        adapter = null
        super.onDestroyView()
    }
}
