package com.rensatia.utils

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

	/**
	 * Builds a polymorphic factory that reads the JSON field named by label. Each subtype's label
	 * is the field value that selects it. Base type is T.
	 */
	inline fun <reified T : Any> createPolymorphicJsonAdapterFactory(
		subTypes: List<SubType<out T>>, label: String = T::class.java.simpleName
	): JsonAdapter.Factory =
		subTypes
			.fold(
				PolymorphicJsonAdapterFactory.of(T::class.java, label)
			) { adapterFactory, subType ->
				adapterFactory.withSubtype(subType.clazz, subType.label)
			}.let { adapter ->
				adapter
			}

	/**
	 * Does the same fold as createPolymorphicJsonAdapterFactory, adds the factory to this builder
	 * and returns the builder.
	 */
	inline fun <reified T : Any> Moshi.Builder.forSealedClassWithSubTypes(
		subTypes: List<SubType<out T>>, label: String = T::class.java.simpleName
	): Moshi.Builder = add(
		subTypes.fold(PolymorphicJsonAdapterFactory.of(T::class.java, label)) { adapterFactory, subType ->
			adapterFactory.withSubtype(subType.clazz, subType.label)
		}
	).let { builder ->
		builder
	}
