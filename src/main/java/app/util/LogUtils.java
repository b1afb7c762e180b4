/*
 * Captures logcat into a rotating application.log in the app's files directory, and later lists,
 * zips or deletes those logs. startLogcat empties the logcat buffer with a "logcat -c" process and
 * then starts a long-lived capture process. The builders and processes sit in static fields, so
 * later calls reuse them and start no second capture while logcatProcess is set. clearLogs deletes
 * the matching files and resets that state. The Crashlytics helpers each lock on DateFormats.class
 * and swallow any exception.
 */
package app.util;

import android.content.Context;
import android.util.Log;

import app.alerts.DateFormats;

import com.pelrarex.Base.RalnorenApplication;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class LogUtils {
	public static final String logTag = "v1";
	/**
	 * Non-null means a capture is running, and startLogcat will not start another.
	 */
	public static Process logcatProcess;
    public static File logFile;
    public static ProcessBuilder logcatBuilder;
	public static Process clearLogcatProcess;
    public static ProcessBuilder clearLogcatBuilder;


	/**
	 * Get the log files as an array
	 */
	public static File[] listLogFiles(String logFileName, Context ctx) {
		String filesDirPath = ((RalnorenApplication) ctx.getApplicationContext()).getFilesDirPath();
		File filesDir = new File(filesDirPath);
        FilenameFilter filenameFilter = new FileNamePrefixFilter(logFileName);
		// listFiles returns null when the directory cannot be read, so callers must check for
		// null, as clearLogs does.
		return filesDir.listFiles(filenameFilter);
	}

	/**
	 * Delete the log files and reset the process builders
	 */
    public static void clearLogs(Context ctx, String logFileName) {
        Log.i(logTag, "Permission is available to clear log files and process builders");
        File[] files = LogUtils.listLogFiles(logFileName, ctx);
        if (files != null) {
            for (File file : files) {
                if (file.exists()) {
                    // The delete result is ignored, so a file that cannot be deleted stays without
                    // notice.
                    file.delete();
                }
            }
        }
        // The clear process is destroyed. The capture is stopped only when its own log is cleared,
        // so a later startLogcat starts a new one; clearing another log leaves it running.
        if (clearLogcatProcess != null) {
            clearLogcatProcess.destroy();
        }
        clearLogcatProcess = null;
        if (logcatProcess != null && logFile != null && logFile.getName().equals(logFileName)) {
            logcatProcess.destroy();
            logcatProcess = null;
        }
        // Dropping both builders makes the next startLogcat rebuild them from scratch.
        logcatBuilder = null;
        clearLogcatBuilder = null;
    }
	
	/**
	 * Returns the zip's File in every case. For null or empty logFiles nothing is written, and
	 * after an I/O error the zip may hold only the entries written so far.
	 */
	public static File zipLogFiles(File[] logFiles,String zipFileName, Context ctx) {
        String filesDirPath = ((RalnorenApplication) ctx.getApplicationContext()).getFilesDirPath();
        File zipFile = new File(filesDirPath, zipFileName);
        if (logFiles != null && logFiles.length > 0) {
            byte[] buffer = new byte[1024];

            FileInputStream in = null;
            FileOutputStream out = null;
            ZipOutputStream zipOut = null;

            try {
                out = new FileOutputStream(zipFile);
                zipOut = new ZipOutputStream(new BufferedOutputStream(out));
                for (File logFile : logFiles) {
                    in = new FileInputStream(logFile);
                    // Entries carry only the file name, so two inputs with the same name make
                    // putNextEntry throw a ZipException, an IOException that ends the loop.
                    zipOut.putNextEntry(new ZipEntry(logFile.getName()));
                    int bytesRead;
                    while (-1 != (bytesRead = in.read(buffer))) {
                        zipOut.write(buffer, 0, bytesRead);
                    }
                    zipOut.flush();
                    in.close();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (zipOut != null) {
                        zipOut.close();
                    }
                    if (out != null) {
                        out.close();
                    }
                    // in is closed again here to cover an error in the middle of a copy; closing
                    // an already closed stream a second time is harmless.
                    if (in != null) {
                        in.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return zipFile;
    }

    public static String zipFileName(String fileName) {
	    // Removes the last extension: "application.log" gives "application.zip", "a.tar.gz" gives
	    // "a.tar.zip", and a name with no dot, "log", gives "log.zip".
	    String strippedName = fileName.replaceFirst("[.][^.]+$", "");
        return strippedName + ".zip";
    }

    public static void logWithPid(String tag, String msg) {
    	synchronized(DateFormats.class) {
			try {
				// An empty msg drops the " : msg" part, so tag "Join" logs "Pid : 123, Tid : 456,
				// Join". A null msg throws here and is caught below.
				if (!msg.equals("")) {
					FirebaseCrashlytics.getInstance().log("Pid : " + android.os.Process.myPid() + ", Tid : " + android.os.Process.myTid() + ", " + tag + " : " + msg);
				} else {
					FirebaseCrashlytics.getInstance().log("Pid : " + android.os.Process.myPid() + ", Tid : " + android.os.Process.myTid() + ", " + tag);
				}
			} catch (Exception exc) {
				exc.printStackTrace();
			}
		}
    }
    /**
     * Each setCrashKey overload attaches one custom key through Crashlytics; failures are printed
     * and never rethrown.
     */
    public static void setCrashKeyString(String key, String value) {
    	synchronized(DateFormats.class) {
			try {
				FirebaseCrashlytics.getInstance().setCustomKey(key, value);
			} catch (Exception exc) {
				exc.printStackTrace();
			}
		}
    }

    public static void setCrashKeyBoolean(String key, boolean value) {
    	synchronized(DateFormats.class) {
			try {
				FirebaseCrashlytics.getInstance().setCustomKey(key, value);
			} catch (Exception exc) {
				exc.printStackTrace();
			}
		}
    }

    public static void setCrashKeyLong(String key, long value) {
    	synchronized(DateFormats.class) {
			try {
				FirebaseCrashlytics.getInstance().setCustomKey(key, value);
			} catch (Exception exc) {
				exc.printStackTrace();
			}
		}
    }

	/**
	 * Start the logcatProcess and write to file
	 */
    public static boolean startLogcat(Context ctx) {
    	String filesDirPath = ((RalnorenApplication) ctx.getApplicationContext()).getFilesDirPath();
    	logFile = new File(filesDirPath, "application.log");

        // initialize the process builder and clear the log buffer //
        if (clearLogcatBuilder == null) {
            clearLogcatBuilder = new ProcessBuilder("logcat", "-c");
            clearLogcatBuilder.redirectErrorStream(true);
        }

        try {
            Log.i(logTag, "clearing log buffer");
            // A new clear process starts on every call, even while a capture is running, so each
            // call empties the logcat buffer.
            clearLogcatProcess = clearLogcatBuilder.start();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // initialize the process builder and start capturing log to the file //
        if (logcatBuilder == null) {
		    // -v time timestamps each line, -f writes to logFile, -r 5120 rotates after 5120 KB,
		    // and -n 4 keeps four rotated files.
		    logcatBuilder = new ProcessBuilder("logcat", "-v", "time", "-f", logFile.getAbsolutePath(), "-r", "5120", "-n", "4")
		            .redirectErrorStream(true);
        }

        if (logcatProcess == null) {
            try {
                // If start fails, logcatProcess stays null, so the next call tries again.
                logcatProcess = logcatBuilder.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // True is returned even when either process failed to start.
        return true;
    }
}
