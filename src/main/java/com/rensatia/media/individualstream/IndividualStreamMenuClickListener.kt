package com.rensatia.media.individualstream

import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.FragmentManager
import com.pelrarex.Base.R
import com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.chiefcomplaint.ChiefComplaintPatientFragment

/**
 * Runs the copy, edit or delete item of the check-in menu on the patient's chief-complaint tile
 * held by [fragmentManager]; other items are left to the popup.
 */
class IndividualStreamMenuClickListener(private val fragmentManager: FragmentManager) :
    PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val tile = fragmentManager.fragments.filterIsInstance<ChiefComplaintPatientFragment>().firstOrNull()
            ?: return false
        when (item.itemId) {
            R.id.copy -> tile.copyChiefComplaint()
            R.id.edit -> tile.editChiefComplaint()
            R.id.delete -> tile.deletePatientResource()
            else -> return false
        }
        return true
    }
}
