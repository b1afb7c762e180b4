/*
 * Computes participant counts for a Chat.
 */
@file:JvmName("ChatKt")

package com.pelvatix.messaging.sdk.repo.model

/**
 * Three members give 4, or 3 when disabled.
 */
val Chat.participantsCount: Int
    get() = if (disabled) members.size else members.size + 1
