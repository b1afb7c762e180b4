/*
 * Holds one process-wide cookie manager, created once in the static initializer, and builds the
 * User-Agent string used for HLS requests.
 */
package app.player.hls;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.net.CookieManager;
import java.net.CookiePolicy;

public class CookieConfig {
    /**
     * Shared by all callers; ACCEPT_ORIGINAL_SERVER keeps only cookies whose domain matches the
     * host that sent them.
     */
    public static final CookieManager cookieManager;
    static {
        cookieManager = new PathFixingCookieManager();
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    /**
     * "app/version (Linux;Android release)", sent with every playlist and segment request.
     */
    public static String getUserAgent(Context context) {
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "?";
        }
        // Example: package "app.demo", version "1.2" and release "10" give "app.demo/1.2
        // (Linux;Android 10)"; an unknown package puts "?" in place of the version.
        return context.getPackageName() + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE + ")";
    }
}
