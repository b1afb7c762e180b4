/*
 * Builds Moshi configurations for sealed hierarchies and provides reified toJson and fromJson
 * extensions. Each polymorphic factory writes a type label under a key named after the base class,
 * so a JoinViaPhone.CallMe is stored with "JoinViaPhone": "callMe" beside its fields. The builders
 * are left unbuilt so callers can add adapters before build(). The extensions default to a Moshi
 * that has only Kotlin reflection support.
 */
package com.ralnoren.core.businesslogic.utils

import com.rensatia.media.VideoEffect
import com.rensatia.media.VideoEffectConfig
import com.rensatia.utils.SubType
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapter
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

class SerializationUtil

/**
 * Labels are folded onto the factory one at a time. withSubtype returns a new factory, so the
 * fold's accumulator must be carried forward.
 */
val videoEffectMoshiBuilder: Moshi.Builder =
    Moshi.Builder().add(
        PolymorphicJsonAdapterFactory.of(VideoEffectConfig::class.java, "VideoEffectConfig").let { factory ->
            listOf(
                SubType(VideoEffectConfig.BlurConfig::class.java, "blurConfig"),
                SubType(VideoEffectConfig.EmptyConfig::class.java, "emptyConfig")
            ).fold(factory) { polyFactory, type -> polyFactory.withSubtype(type.clazz, type.label) }
        }
    ).add(
        PolymorphicJsonAdapterFactory.of(VideoEffect::class.java, "VideoEffect").let { factory ->
            listOf(
                SubType(VideoEffect.Blur::class.java, "Blur"),
                SubType(VideoEffect.None::class.java, "None")
            ).fold(factory) { polyFactory, type -> polyFactory.withSubtype(type.clazz, type.label) }
        }
    ).add(KotlinJsonAdapterFactory())

/**
 * KotlinJsonAdapterFactory is added last so the polymorphic factories get the first chance at
 * their base types.
 */
val joinViaPhoneMoshiBuilder: Moshi.Builder =
    Moshi.Builder().add(
        PolymorphicJsonAdapterFactory.of(JoinViaPhone::class.java, "JoinViaPhone").let { factory ->
            listOf(
                SubType(JoinViaPhone.AlwaysAsk::class.java, "alwaysAsk"),
                SubType(JoinViaPhone.CallMe::class.java, "callMe"),
                SubType(JoinViaPhone.DialIn::class.java, "dialIn")
            ).fold(factory) { polyFactory, type -> polyFactory.withSubtype(type.clazz, type.label) }
        }
    ).add(KotlinJsonAdapterFactory())

/** Moshi used by toJson and fromJson when the caller passes none. */
val defaultMoshi: Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

/** Encodes this value as JSON with the adapter Moshi has for its full (generic) type. */
@OptIn(ExperimentalStdlibApi::class)
inline fun <reified T> T.toJson(moshi: Moshi = defaultMoshi): String = moshi.adapter<T>().toJson(this)

/** Decodes this JSON text as T; null when the text holds JSON null. */
@OptIn(ExperimentalStdlibApi::class)
inline fun <reified T> String.fromJson(moshi: Moshi = defaultMoshi): T? = moshi.adapter<T>().fromJson(this)
