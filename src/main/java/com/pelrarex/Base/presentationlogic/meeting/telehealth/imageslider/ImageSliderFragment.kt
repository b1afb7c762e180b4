/*
 * Pages through ImageSliderViewModel.fetchImages at full screen width and shows getCarouselData()
 * as a thumbnail strip, linked by the strip's tap callback setting the pager's current item. The
 * arguments decide the screen-share button and the first page. requireArguments() throws when no
 * arguments are set, so the fragment must be built through newInstance or be given a bundle.
 */
package com.pelrarex.Base.presentationlogic.meeting.telehealth.imageslider

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelrarex.Base.databinding.ImageSliderBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.util.ImageRotationUtil
import com.rensatia.ui.util.extensions.gone
import com.rensatia.utils.ImageLoader
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Full-screen pager over the patient's images, opened on the image named by "IMAGE_UUID", with a
 * strip of their thumbnails; the close button removes it again.
 */
class ImageSliderFragment : BaseFragment<ImageSliderBinding>() {

    private val imageSliderViewModel: ImageSliderViewModel by viewModel()
    private val imageLoader: ImageLoader by inject()
    private val imageRotationUtil: ImageRotationUtil by inject()

    override fun initialiseBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        viewBindingInternal = ImageSliderBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val images = imageSliderViewModel.fetchImages
        with(viewBinding) {
            // getBoolean defaults to false, so the screen-share button is hidden unless
            // SHARE_SCREEN is present and true.
            if (!requireArguments().getBoolean("SHARE_SCREEN")) screenShareFloatingButton.gone()
            // The screen width in pixels is handed to the adapter along with the images.
            viewPagerImageSlider.adapter =
                ImageSliderAdapter(imageLoader, images, resources.displayMetrics.widthPixels)
            val uuid = requireArguments().getString("IMAGE_UUID")
            if (uuid != null) {
                val target = imageSliderViewModel.getTargetPosition(images, uuid)
                // A negative target means the uuid matched no image; the pager then stays on its
                // first item. Passing false jumps to the page without a smooth scroll.
                if (target >= 0) viewPagerImageSlider.setCurrentItem(target, false)
            }
            // The strip of thumbnails under the pager: a tap shows that image in the pager.
            rvCarouselImages.adapter = CarouselAdapter(imageLoader, imageRotationUtil,
                imageSliderViewModel.getCarouselData(), disposable) { viewPagerImageSlider.currentItem = it }
            // The fragment is removed from its parent's manager without a back stack entry, so
            // back does not bring it back.
            ivClose.setOnClickListener { parentFragmentManager.beginTransaction().remove(this@ImageSliderFragment).commit() }
        }
    }

    companion object {
        /**
         * Arguments are set before the fragment is attached, which is what requireArguments() in
         * onViewCreated relies on.
         */
        fun newInstance(args: Bundle) = ImageSliderFragment().apply { arguments = args }
    }
}
