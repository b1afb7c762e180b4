/*
 * An ArrayList of three calendar option drawable ids, added in Outlook, Google, app order, that
 * keeps a reference to its SettingsFragment.
 */
package com.pelrarex.Base.logged;

import com.pelrarex.Base.R;

import java.util.ArrayList;

public class SettingsFragment$2 extends ArrayList<Integer> {
    public final SettingsFragment this$0;

    public SettingsFragment$2(SettingsFragment settingsFragment) {
        this.this$0 = settingsFragment;
        add(Integer.valueOf(R.drawable.cal_outlook_option));
        add(Integer.valueOf(R.drawable.cal_google_option));
        add(Integer.valueOf(R.drawable.cal_app_option));
    }
}
