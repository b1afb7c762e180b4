package com.rensatia.utils

import android.os.Build
import androidx.collection.arrayMapOf
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.NoSuchElementException
import java.util.Scanner
import timber.log.Timber

	object RootIdentifierUtils {
		private val rootPaths = arrayOf(
			"/vendor/bin",
			"/system",
			"/system/bin",
			"/system/xbin",
			"/system/sbin",
			"/sbin",
			"/etc",
			"/su/bin",
		)

		@Suppress("CognitiveComplexMethod")
		fun isDeviceRooted(): Boolean {
			val test_keys_check = Build.TAGS != null && Build.TAGS.contains("test-keys")
			// Test 2: Check some common dangerous properties
			val dangProps =
				arrayMapOf<String, String>(
					"ro.debuggable" to "1",
					"ro.secure" to "0",
				)
			var anyDangProps = false
			var getpropProcess: Process? = null
			val proper =
				try {
					getpropProcess = Runtime.getRuntime().exec("getprop")
					val stdin = getpropProcess.inputStream
					if (stdin == null) {
						null
					} else {
						// The "\\A" delimiter makes next() return the whole output as one token.
						// Empty output throws NoSuchElementException, which is caught below.
						val propVal = Scanner(stdin).useDelimiter("\\A").use { it.next() }
						propVal.split("\n").toTypedArray()
					}
				} catch (e: IOException) {
					Timber.tag("RootIdentifierUtils").i("Failed in propertiesReader${e.localizedMessage}")
					null
				} catch (e: NoSuchElementException) {
					Timber.tag("RootIdentifierUtils").i("Failed in propertiesReader${e.localizedMessage}")
					null
				} finally {
					getpropProcess?.destroy()
				}
			if (proper != null) {
				for (line in proper) {
					for (key in dangProps.keys) {
						// This is a substring test: the line must contain both the key and its
						// bracketed value, e.g. "[ro.debuggable]: [1]".
						if (line.contains(key) &&
							line.contains("[${dangProps[key]}]")
						) {
							Timber.tag("RootIdentifierUtils").i("$key = ${"[${dangProps[key]}]"} detected!")
							anyDangProps = true
						}
					}
				}
			}

			var anyRWPaths = false
			// Test 3 List of all known rooted device directories
			// Test 4: Get list of mounted filesystems and filter them: look for "rw", then look if the path is in RootPath
			// Enumerating all mounted paths in the system and check which ones are read-only and which read-write.
			var mountProcess: Process? = null
			val mounts =
				try {
					mountProcess = Runtime.getRuntime().exec("mount")
					val mountPath = mountProcess.inputStream
					if (mountPath == null) {
						null
					} else {
						val s = Scanner(mountPath).useDelimiter("\\A").use { it.next() }
						s.split("\n").toTypedArray()
					}
				} catch (e: IOException) {
					Timber.tag("RootIdentifierUtils").i(" Exception ${e.localizedMessage}")
					null
				} catch (e: NoSuchElementException) {
					Timber.tag("RootIdentifierUtils").i(" Exception ${e.localizedMessage}")
					null
				} finally {
					mountProcess?.destroy()
				}
			if (mounts != null) {
				for (line in mounts) {
					val args: Array<String> =
						line.split(" ").toTypedArray()
					// Only space-separated fields 1 and 3 are used, as mount point and
					// comma-separated options. For example, "dev /system ext4 rw,seclabel" gives
					// /system with rw.
					if (args.size < 4) {
						// if we don't have enough options per line, skip this and log an error
						Timber.tag("RootIdentifierUtils").i(" No enough options, skip path, Error formatting mount line: $line")
						continue
					}
					val mountPoint = args[1]
					val mountOptions = args[3]
					// Congrats you are on the path for finding a root device!
					for (path in rootPaths) {
						// Looking for the mounted path that is in the list of paths in our RootPath
						if (mountPoint.equals(path, ignoreCase = true)) {
							for (option in mountOptions.split(",").toTypedArray()) {
								// check if its mounted with "rw"
								if (option.equals("rw", ignoreCase = true)) {
									anyRWPaths = true
									Timber.tag("RootIdentifierUtils").i("$path Ahh path is mounted with RW permissions! $line")
									// This break leaves only the options loop, so later root paths
									// are still compared.
									break
								}
							}
						}
					}
				}
			}
			// Test 5: Using "which su" to check if the device has an "su" binary in the PATH. if it does, it is likely that it's been rooted.
			var doesSUExists = false
			var anySUPath: Process? = null
			try {
				// The array form runs which directly without a shell. Any first output line counts
				// as su being on PATH.
				anySUPath = Runtime.getRuntime().exec(arrayOf("which", "su"))
				val inputStream = anySUPath.inputStream
				val inReader = BufferedReader(InputStreamReader(inputStream))
				val fileCont = inReader.readLine()
				doesSUExists = (fileCont != null)
			} catch (e: Throwable) {
				Timber.tag("RootIdentifierUtils").i("Failure of which su" + e.localizedMessage)
			} finally {
				// This runs on success and on failure, so the child process is always destroyed.
				anySUPath?.destroy()
			}
			// If none of the above points, conclude that the device is not rooted.
			val isDeviceRooted = (test_keys_check || anyDangProps || (anyRWPaths && doesSUExists))
			Timber.tag("RootIdentifierUtils")
				.i("isDeviceRooted $isDeviceRooted  detectedKeys $test_keys_check  anyDangerousProperties $anyDangProps anyRWPaths $anyRWPaths doesSUExists $doesSUExists")
			return isDeviceRooted
		}
	}
