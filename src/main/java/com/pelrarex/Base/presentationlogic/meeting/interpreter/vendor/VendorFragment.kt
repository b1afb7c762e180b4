/*
 * Shows the interpreter vendors held by the parent fragment's shared view model as a vertical
 * list. When a row is tapped, it logs an analytics event with the vendor's name. It then writes
 * that vendor's id and name into the view model and asks it to fetch the vendor's languages. The
 * vendor list is read once, when the view is created.
 */
package com.pelrarex.Base.presentationlogic.meeting.interpreter.vendor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.rensatia.analytics.AnalyticsEvent
import com.rensatia.utils.ImageLoader
import com.pelrarex.Base.databinding.VendorBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.meeting.interpreter.InterpreterViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel

class VendorFragment : BaseFragment<VendorBinding>() {

    // Shared with the parent fragment
    private val interpreterViewModel: InterpreterViewModel by lazy {
        // requireParentFragment throws if this fragment is not nested, so it must always be hosted
        // inside the fragment that owns the InterpreterViewModel.
        requireParentFragment().getViewModel<InterpreterViewModel>()
    }
    private val imageLoader by inject<ImageLoader>()

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        setViewBindingInternal(VendorBinding.inflate(inflater, container, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val vendorList = interpreterViewModel.vendorList
        // The adapter is null when either the activity or the vendor list is null; the
        // RecyclerView then has no adapter and the click callback below is never attached.
        val listAdapter =
            activity?.let { activity ->
                vendorList?.let { list -> VendorListAdapter(activity, list, imageLoader) }
            }
        viewBinding.rvVendor.layoutManager = LinearLayoutManager(activity)
        viewBinding.rvVendor.adapter = listAdapter
        // The position indexes the same vendorList instance that was handed to the adapter, so the
        // clicked row and the looked-up vendor match.
        listAdapter?.onItemClick = { position ->
            analyticsManager.trackEvent(
                AnalyticsEvent(
                    "interpreterVendorSelected",
                    mutableMapOf("vendor_name" to (vendorList?.get(position)?.name ?: ""))
                )
            )
            interpreterViewModel.run {
                // vendorId and vendorName are set before fetchVendorsLanguage runs, so they are
                // already in place when the fetch starts.
                vendorId = vendorList?.get(position)?.id
                vendorName = vendorList?.get(position)?.name
                fetchVendorsLanguage.invoke(vendorList?.get(position)?.id)
            }
        }
    }
}
