/*
 * Heuristic root detection that runs three shell commands and checks the build tags. It flags
 * test-keys in the tags, getprop lines with ro.debuggable at [1] or ro.secure at [0], and mount
 * lines where a listed system path carries the rw option. It also checks whether "which su" prints
 * anything. A device counts as rooted on test-keys or a dangerous property alone, but the rw-mount
 * and su signals only count together. A failing command counts as that signal being absent. On a
 * positive result the four flags are sent to analytics as a "Rooted Device" event and logged.
 */
package app.util;

import android.os.Build;
import android.util.Log;

import app.analytics.Analytics;
import app.util.text.TextHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.NoSuchElementException;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

public class RootChecker {

  public static String TAG = "y2";

  /**
   * Mount points are compared to these entries whole and case-insensitively, so a subdirectory
   * such as /system/app does not match.
   */
  public static final String[] SU_SEARCH_PATHS;
  static {
    SU_SEARCH_PATHS = new String[]{
        "/vendor/bin", "/system", "/system/bin", "/system/xbin", "/system/sbin", "/sbin", "/etc", "/su/bin"
    };
  }

  public static boolean isDeviceRooted() {
    String[] splittedProperties;

    //Check for the test-keys
    boolean detectedKeys = Build.TAGS != null && Build.TAGS.contains("test-keys");

    // ro.debuggable set to 1 and ro.secure set to 0 count as dangerous properties
    HashMap<String, String> dangerousProperties = new HashMap<>();
    dangerousProperties.put("ro.debuggable", "1");
    dangerousProperties.put("ro.secure", "0");
    boolean anyDangerousProperties = false;

    Process propProcess = null;
    Scanner propScanner = null;
    try {
      propProcess = Runtime.getRuntime().exec("getprop");
      InputStream inputStream = propProcess.getInputStream();

      if (inputStream != null) {
        propScanner = new Scanner(inputStream);
        // The "\\A" delimiter makes next() return the whole output as one token. Empty output
        // throws NoSuchElementException, which is caught and leaves the properties null.
        splittedProperties = propScanner.useDelimiter("\\A").next().split("\n");
      } else {
        splittedProperties = null;
      }
    } catch (IOException | NoSuchElementException e) {
      e.printStackTrace();
      splittedProperties = null;
    } finally {
      // Closing the scanner and destroying the process run on every path, including failures.
      if (propScanner != null) {
        propScanner.close();
      }
      if (propProcess != null) {
        propProcess.destroy();
      }
    }

    if (splittedProperties != null) {
      for (String property : splittedProperties) {

        for (String dangerousPropKey : dangerousProperties.keySet()) {
          String dangerousPropValue = dangerousProperties.get(dangerousPropKey);

          // Matching is by substring on the whole line. For example, "[ro.secure]: [0]" contains
          // both the key and "[0]".
          if (property.contains(dangerousPropKey)) {
            String flagProp = TextHelper.concatThreeStrings("[", dangerousPropValue, "]");

            if (property.contains(flagProp)) {
              Log.i(TAG, dangerousPropKey + " = " + flagProp + " detected!");
              anyDangerousProperties = true;
            }
          }
        }
      }
    }

    // Check whether any of the SU_SEARCH_PATHS is mounted with the "rw" option
    String[] mountProperties;
    Process mountProcess = null;
    Scanner mountScanner = null;
    try {
      mountProcess = Runtime.getRuntime().exec("mount");
      InputStream inputStream = mountProcess.getInputStream();

      if (inputStream != null) {
        mountScanner = new Scanner(inputStream);
        mountProperties = mountScanner.useDelimiter("\\A").next().split("\n");
      } else {
        mountProperties = null;
      }
    } catch (IOException | NoSuchElementException e) {
      Log.i(TAG, TextHelper.newBuilderWith(" Exception ").append(e.getLocalizedMessage()).toString());
      e.printStackTrace();
      mountProperties = null;
    } finally {
      if (mountScanner != null) {
        mountScanner.close();
      }
      if (mountProcess != null) {
        mountProcess.destroy();
      }
    }

    boolean anyRWPaths = false;
    if (mountProperties != null) {
      for (String mountProp : mountProperties) {

        // Fields are split on single spaces. For "/dev/block/dm-0 /system ext4 ro,seclabel 0 0",
        // index 1 is /system and index 3 is ro,seclabel, so this line is not flagged.
        String[] mountInfoArray = mountProp.split(" ");


        // Lines with fewer than four fields are logged and skipped instead of raising an index
        // exception.
        if (mountInfoArray.length < 4 ) {
          Log.e(TAG, " No enough options, skip path, Error formatting mount line: " + mountProp);
          continue;
        }

        String mountPoint = mountInfoArray[1];
        String mountOptionString = mountInfoArray[3];


        for (String suSearchPath : SU_SEARCH_PATHS) {
          if (mountPoint.equalsIgnoreCase(suSearchPath)) {
            String[] mountOptions = mountOptionString.split(",");
            for (String option : mountOptions) {

              if (option.equalsIgnoreCase("rw")) {
                Log.i(TAG, suSearchPath + " Ahh path is mounted with RW permissions! " + mountProp);
                anyRWPaths = true;
                // The break only leaves the option loop, and the remaining search paths are still
                // checked.
                break;
              }
            }
          }
        }
      }
    }

    // Check whether "which su" finds a su binary
    Process suExistsProcess = null;
    boolean doesSUExists;

    try {
      suExistsProcess = Runtime.getRuntime().exec(new String[]{"which", "su"});
      // Any first line of output, normally su's path, counts as su existing. No output gives null
      // and false.
      doesSUExists = new BufferedReader(new InputStreamReader(suExistsProcess.getInputStream())).readLine() != null;
    } catch (Throwable throwable) {
      Log.i(TAG, "Failure of which su" + throwable.getLocalizedMessage());
      doesSUExists = false;
    } finally {
      if (suExistsProcess != null) {
        suExistsProcess.destroy();
      }
    }

    // Example: /system mounted rw with no su found yields false unless test-keys or a dangerous
    // property is present.
    boolean isDeviceRooted = detectedKeys || anyDangerousProperties || (anyRWPaths && doesSUExists);

    if (isDeviceRooted) {
      JSONObject rootProperties = new JSONObject();
      try {
        rootProperties.put("Keys", detectedKeys);
        rootProperties.put("Dangerous Property", anyDangerousProperties);
        rootProperties.put("RW Paths", anyRWPaths);
        rootProperties.put("SU Exists", doesSUExists);
      } catch (JSONException e) {
        e.printStackTrace();
      }
      Analytics.trackEventWithProperties("Rooted Device", rootProperties);
      TextHelper.logInfoFlag(new StringBuilder()
          .append("isDeviceRooted ")
          .append(isDeviceRooted)
          .append(" detectedKeys ")
          .append(detectedKeys)
          .append(" anyDangerousProperties ")
          .append(anyDangerousProperties)
          .append(" anyRWPaths ")
          .append(anyRWPaths)
          .append(" doesSUExists "), doesSUExists, TAG);
    }

    return isDeviceRooted;
  }
}
