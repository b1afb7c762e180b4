/*
 * Supplies the meeting header's two display flags. Each flag is read straight from the
 * provisioning manager whenever it is asked for, and no state is cached here.
 */
package com.pelrarex.Base.presentationlogic.ucaas.homepage.topbar

import com.ralnoren.core.businesslogic.sync.ProvisioningStatus
import com.ralnoren.core.businesslogic.sync.UserProvisioningManager
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable

class UcaasMeetingHeaderViewModel(
    private val provisioningManager: UserProvisioningManager,
    compositeDisposable: CompositeDisposable,
): BaseViewModel(compositeDisposable) {
    fun isShowDock(): Boolean {
        return provisioningManager.getShowDockUI()
    }

    /**
     * Only a Provisioned status for contacts shows the search icon; any other status hides it.
     */
    val displaySearchIcon: Boolean
        get() = provisioningManager.isContactsProvisioned.value is ProvisioningStatus.Provisioned
}
