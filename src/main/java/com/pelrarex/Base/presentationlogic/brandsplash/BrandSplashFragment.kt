/*
 * Inflates the brand splash layout and loads the logo for phone or tablet from the view model. It
 * then waits for the view model's splash timer and asks the navigator to move on to calendar
 * setup. The view model owns the timer, so the fragment only starts it and reacts to its
 * completion.
 */
package com.pelrarex.Base.presentationlogic.brandsplash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.rensatia.ui.util.extensions.isTablet
import com.rensatia.utils.ImageLoader
import com.pelrarex.Base.databinding.BrandSplashBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Shows the enterprise logo after login for a short time, then goes on to the add-calendar screen.
 */
class BrandSplashFragment : BaseFragment<BrandSplashBinding>() {

    private val viewModel: BrandSplashViewModel by viewModel()
    private val navigator: BrandSplashNavigator by inject()
    private val imageLoader: ImageLoader by inject()

    override fun initialiseBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        setViewBindingInternal(BrandSplashBinding.inflate(inflater, container, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no brand logo for this device type nothing is loaded, and the image keeps its
        // layout default.
        viewModel.getLogoUrl(view.context.isTablet())?.let { url ->
            imageLoader.displayImage(url, viewBinding.imgLogo)
        }
        viewModel.splashComplete.observe(viewLifecycleOwner) { complete ->
            if (complete) navigator.onBrandSplashComplete(activity)
        }
        viewModel.startSplashTimer()
    }
}
