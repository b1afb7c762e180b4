/*
 * Sealed set of three singleton orientation values, allowing exhaustive when-expressions.
 */
package com.rensatia.utils

	sealed class Orientation {
		object Portrait : Orientation()

		object Landscape : Orientation()

		object Undefined : Orientation()
	}
