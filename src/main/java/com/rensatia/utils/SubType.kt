/*
 * Pairs a subtype class with its JSON label, defaulting to simpleName.
 */
package com.rensatia.utils

	data class SubType<T : Any>(
		val clazz: Class<T>,
		val label: String = clazz.simpleName,
	)
