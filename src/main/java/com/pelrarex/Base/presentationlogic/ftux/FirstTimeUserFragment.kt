/*
 * Runs the first-time user pager: a ViewPager2 with PAGE_COUNT detail pages, a tab indicator, a
 * Next button that advances and reads Done on the last page, and a Skip button. Every page change
 * is written to FirstTimeUserViewModel.currentPage, and the pager is restored from it when the
 * view is created, so the position survives recreation of the view. Done and Skip both end in
 * finishFtux.
 */
package com.pelrarex.Base.presentationlogic.ftux

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.FirstTimeUserBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The last index, PAGE_COUNT - 1 = 2, is the page where the button reads Done.
 */
private const val PAGE_COUNT = 3

/**
 * First-time user screens: three pages, then the splash flow goes on. Finishing or skipping marks
 * the FTUX as completed and posts "ftuxSkipRequest" to the parent fragment.
 */
class FirstTimeUserFragment : BaseFragment<FirstTimeUserBinding>() {

    private val viewModel: FirstTimeUserViewModel by viewModel()
    private val dataStore: DataStore by inject()

    companion object {
        fun newInstance(): FirstTimeUserFragment = FirstTimeUserFragment()
    }

    override fun initialiseBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        setViewBindingInternal(FirstTimeUserBinding.inflate(inflater, container, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.viewPagerFtux.adapter = FtuxPagerAdapter(this)
        TabLayoutMediator(viewBinding.tabLayoutIndicatorFtux, viewBinding.viewPagerFtux) { _, _ -> }.attach()
        // Passing false restores the page without a scroll animation.
        viewBinding.viewPagerFtux.setCurrentItem(viewModel.currentPage, false)
        // The layout's label is saved so leaving the last page can restore it. The check below
        // sets Done for a page restored before the callback is registered.
        val nextText = viewBinding.btnFtuxNext.text
        if (viewModel.currentPage == PAGE_COUNT - 1) viewBinding.btnFtuxNext.setText(R.string.done)
        viewBinding.viewPagerFtux.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                viewModel.currentPage = position
                if (position == PAGE_COUNT - 1) viewBinding.btnFtuxNext.setText(R.string.done) else viewBinding.btnFtuxNext.text = nextText
            }
        })
        viewBinding.btnFtuxNext.setOnClickListener {
            val page = viewBinding.viewPagerFtux.currentItem
            // For example, on page 1 a click moves to page 2; on page 2 it finishes.
            if (page < PAGE_COUNT - 1) viewBinding.viewPagerFtux.currentItem = page + 1 else finishFtux()
        }
        viewBinding.skipFTUX.setOnClickListener { finishFtux() }
    }

    private fun finishFtux() {
        // Done and Skip both end here, so the flag is written the same way for either.
        dataStore.isFTUXCompleted = true
        setFragmentResult("ftuxSkipRequest", Bundle())
    }

    private class FtuxPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
        override fun getItemCount(): Int = PAGE_COUNT
        /**
         * Each position gets a new detail fragment built from its index.
         */
        override fun createFragment(position: Int): Fragment = FirstTimeUserDetailFragment.newInstance(position)
    }
}
