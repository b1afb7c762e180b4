/*
 * Narrows the view model's map of patient images to one owner and pages through them at full
 * screen width, opening on a given image. There is no thumbnail strip here; the only controls are
 * close and the optional screen-share button. The page order follows the map's values order.
 */
package com.pelrarex.Base.presentationlogic.meeting.telehealth.imageslider

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelrarex.Base.databinding.ImageSliderBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.rensatia.ui.util.extensions.gone
import com.rensatia.utils.ImageLoader
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Full-screen pager over the images the provider holds for the patient "OWNER_ID", opened on the
 * image "IMAGE_RES_ID"; the close button removes it again.
 */
class ProviderImageSliderFragment : BaseFragment<ImageSliderBinding>() {

    private val imageSliderViewModel: ImageSliderViewModel by viewModel()
    private val imageLoader: ImageLoader by inject()

    override fun initialiseBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        viewBindingInternal = ImageSliderBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val ownerId = requireArguments().getString("OWNER_ID")
        val resId = requireArguments().getString("IMAGE_RES_ID")
        // With OWNER_ID absent every image is kept; for owner "a" holding 3 of 5 images, the pager
        // shows those 3. A null map gives null images, which goes to the adapter as it is.
        val images = imageSliderViewModel.getListOfPatientsWithImages()?.value?.values
            ?.filter { ownerId == null || it.ownerId == ownerId }
        with(viewBinding) {
            if (!requireArguments().getBoolean("SHARE_SCREEN")) screenShareFloatingButton.gone()
            viewPagerImageSlider.adapter =
                ProviderImageSliderAdapter(imageLoader, images, resources.displayMetrics.widthPixels)
            // -1 when images is null or no id equals IMAGE_RES_ID; the pager then opens on its
            // first page.
            val target = images?.indexOfFirst { it.id == resId } ?: -1
            if (target >= 0) viewPagerImageSlider.setCurrentItem(target, false)
            // Removal goes through the parent fragment manager with no back stack entry.
            ivClose.setOnClickListener { parentFragmentManager.beginTransaction().remove(this@ProviderImageSliderFragment).commit() }
        }
    }

    companion object {
        fun newInstance(args: Bundle) = ProviderImageSliderFragment().apply { arguments = args }
    }
}
