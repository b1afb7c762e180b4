package com.pelvatix.messaging.sdk.api.contact

// totalPages is accepted but not stored
class Page<T>(
    val data: List<T>,
    val totalElements: Long? = 0,
    totalPages: Int? = 0,
    val pageNumber: Int? = 0,
    val pageSize: Int? = 0,
    val token: String? = null,
)
