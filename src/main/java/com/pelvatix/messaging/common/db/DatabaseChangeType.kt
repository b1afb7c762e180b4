/*
 * Kinds of row change that DatabaseChangeEvent carries; DELETE is the only one defined.
 */
package com.pelvatix.messaging.common.db

enum class DatabaseChangeType {
    DELETE
}
