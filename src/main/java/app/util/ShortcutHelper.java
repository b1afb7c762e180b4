/*
 * Manages the app's dynamic launcher shortcuts. hasShortcut looks one up by ID, and addShortcut
 * publishes one that relaunches SplashActivity with the shortcut's action name; addMeetNowShortcut
 * calls it with fixed values. Both methods read ShortcutManager from the stored Context on each
 * call.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;

import com.pelrarex.Base.R;
import com.pelrarex.Base.entry.SplashActivity;

import java.util.ArrayList;
import java.util.List;

public class ShortcutHelper {
    public Context context;

    public ShortcutHelper(Context context){
        this.context = context;
    }

    public boolean hasShortcut(String shortcutId){
        ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);

        // Only dynamic shortcuts are searched, and IDs match ignoring case, so "MEET_NOW" finds
        // "meet_now". Pinned or manifest shortcuts are not seen here.
        for (ShortcutInfo dynamicShortcuts : shortcutManager.getDynamicShortcuts()){
            if(dynamicShortcuts.getId().equalsIgnoreCase(shortcutId)){
                return true;
            }
        }
        return false;
    }

    public void addMeetNowShortcut() {
        addShortcut("meet_now_shortcut","meet_now",2, R.string.meet_now,R.drawable.ic_meet_now_shortcut_icon);
    }

    public final void addShortcut(String shortcutActionName, String shortcutId, int shortcutRank, int shortcutLabelId, int shortcutIconId){
        ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
        List<ShortcutInfo> shortcuts = new ArrayList<>();

        Intent intentSplashActivity = new Intent(context, SplashActivity.class);
        // CLEAR_TASK together with NEW_TASK starts the splash screen in a fresh task, dropping any
        // activities already in it. The action carries the shortcut's action name into the
        // launched intent.
        intentSplashActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intentSplashActivity.setAction(shortcutActionName);

        ShortcutInfo shortcutMeetNow =
                new ShortcutInfo.Builder(context, shortcutId)
                        .setRank(shortcutRank)
                        .setShortLabel(context.getResources().getString(shortcutLabelId))
                        .setIcon(Icon.createWithResource(context, shortcutIconId))
                        .setIntent(new Intent(intentSplashActivity)
                        )
                        .build();

        shortcuts.add(shortcutMeetNow);

        // Adding a shortcut whose ID is already published updates it, so calling
        // addMeetNowShortcut again does not create a duplicate.
        shortcutManager.addDynamicShortcuts(shortcuts);
    }
}
