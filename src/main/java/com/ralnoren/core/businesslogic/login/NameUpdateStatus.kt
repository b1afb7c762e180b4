package com.ralnoren.core.businesslogic.login

/**
 * Status of a name update
 */
sealed class NameUpdateStatus{

    /**
     * Only two outcomes; there is no in-progress state here.
     */
    object Success : NameUpdateStatus()

    object Error : NameUpdateStatus()

}
