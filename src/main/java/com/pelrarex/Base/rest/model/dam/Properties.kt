/*
 * Holds an optional duration and size, each null when absent.
 */
package com.pelrarex.Base.rest.model.dam

data class Properties (
        val duration:Int? = null,
        val size:Int? = null
)
