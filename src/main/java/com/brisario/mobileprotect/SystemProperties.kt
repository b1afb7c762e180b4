package com.brisario.mobileprotect

import java.io.IOException

/**
 * The value of an Android system property as `getprop` prints it ("" when unset).
 */
@Throws(IOException::class, InterruptedException::class)
fun readProp(name: String): String {
    val process = ProcessBuilder("getprop", name).redirectErrorStream(true).start()
    val value = process.inputStream.bufferedReader().use { it.readText() }.trim()
    process.waitFor()
    return value
}
