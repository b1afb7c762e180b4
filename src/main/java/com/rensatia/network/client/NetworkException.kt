package com.rensatia.network.client

import java.io.IOException

/*
    Exception thrown when there is no network (OFFLINE)
 */
internal class NetworkException : IOException() {
    /**
     * Fixed message, because the exception is always built without one.
     */
    override val message: String? get() = "Unable to connect to the internet"
}
