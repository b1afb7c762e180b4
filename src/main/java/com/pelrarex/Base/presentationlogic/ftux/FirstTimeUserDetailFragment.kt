/*
 * Shows one onboarding page whose content is chosen by an integer page number. newInstance stores
 * that number in the fragment arguments, and onViewCreated reads it back to set the image, the
 * title visibility and the detail text. Page 0 shows a clickable title, pages 1 and 2 hide it, and
 * page 2 picks tablet or mobile wording. The view binding is created in initialiseBinding and read
 * through viewBinding.
 */
package com.pelrarex.Base.presentationlogic.ftux

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.rensatia.ui.util.extensions.isTablet
import com.rensatia.ui.util.extensions.invisible
import com.rensatia.ui.util.extensions.visible
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.FirstTimeUserDetailBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import org.koin.android.ext.android.inject

internal class FirstTimeUserDetailFragment: BaseFragment<FirstTimeUserDetailBinding>() {

    private val toolTipAutomationUnBlocker : ToolTipAutomationUnBlocker by inject()

    companion object {
        private const val ARG_PAGE = "pageNumber"

        // Use this instead of the constructor, because the page number lives in arguments, which
        // the framework restores when the fragment is recreated.
        fun newInstance(pageNumber: Int): FirstTimeUserDetailFragment =
            FirstTimeUserDetailFragment().apply { arguments = bundleOf(Pair(ARG_PAGE, pageNumber)) }
    }

    override fun initialiseBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        // attachToParent is false because the fragment manager adds the returned view to the
        // container itself.
        setViewBindingInternal(FirstTimeUserDetailBinding.inflate(inflater, container, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the fragment was built without arguments, no branch runs and the layout keeps its
        // defaults.
        arguments?.let { bundle ->
            when (bundle.getInt(ARG_PAGE)) {
                0 -> {
                    viewBinding.imgFtux.setImageResource(R.drawable.ftux_first)
                    viewBinding.txtFtuxTitleMessage.visible()
                    viewBinding.txtFtuxDetailMessage.text = getString(R.string.ftux_message_one)
                    // Only the first page attaches a click handler to the title, and the listener
                    // receives this fragment.
                    viewBinding.txtFtuxTitleMessage.setOnClickListener(FtuxTitleClickListener(this@FirstTimeUserDetailFragment))
                }
                1 -> {
                    viewBinding.imgFtux.setImageResource(R.drawable.ftux_second)
                    viewBinding.txtFtuxTitleMessage.invisible()
                    viewBinding.txtFtuxDetailMessage.text = getString(R.string.ftux_message_two)
                }
                2 -> {
                    viewBinding.imgFtux.setImageResource(R.drawable.ftux_third)
                    viewBinding.txtFtuxTitleMessage.invisible()
                    // The device type is read from the view's context, so page 2 shows tablet
                    // wording on tablets and mobile wording otherwise.
                    if(viewBinding.txtFtuxDetailMessage.context.isTablet()) {
                        viewBinding.txtFtuxDetailMessage.text = getString(R.string.ftux_message_three_tablet)
                    } else {
                        viewBinding.txtFtuxDetailMessage.text = getString(R.string.ftux_message_three_mobile)
                    }
                }
            }
        }
    }
}
