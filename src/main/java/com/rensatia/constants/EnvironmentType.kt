/*
 * Enumerates three environments; declaration order fixes each ordinal, so PROD is 0 and CARGO_LAB
 * is 2.
 */
package com.rensatia.constants

enum class EnvironmentType {
    PROD,
    STAGE,
    CARGO_LAB
}
