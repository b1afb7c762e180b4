package com.ralnoren.core.businesslogic.utils

/**
 * Has no members; nothing is serialized through it.
 */
class SerializationUtil
