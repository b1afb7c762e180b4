package app.player.hls;

import java.net.CookieManager;
import java.net.CookiePolicy;

public class CookieConfig {
    /**
     * One shared manager. It accepts cookies only from the host that sent the response.
     */
    public static final CookieManager cookieManager;
    static {
        cookieManager = new PathFixingCookieManager();
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }
}
