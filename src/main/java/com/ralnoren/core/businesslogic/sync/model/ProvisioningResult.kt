package com.ralnoren.core.businesslogic.sync.model

import com.ralnoren.core.businesslogic.login.model.SelfProvisioningDetail

/**
 * Provisioning result which contains two provisioning details (calling and messaging)
 */
data class ProvisioningResult(val callingProvisioning: SelfProvisioningDetail, val messagingProvisioning: SelfProvisioningDetail)
