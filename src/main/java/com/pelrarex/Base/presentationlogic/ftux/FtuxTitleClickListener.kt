package com.pelrarex.Base.presentationlogic.ftux

import android.view.View
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.get

/**
 * Clicks on the first FTUX page's title count towards disabling the tooltips for automation.
 * [id] only tells listeners of one screen apart.
 */
internal class FtuxTitleClickListener(private val fragment: Fragment, private val id: Int = 0) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.get<ToolTipAutomationUnBlocker>().onAutomationToolTipDisableClick()
    }
}
