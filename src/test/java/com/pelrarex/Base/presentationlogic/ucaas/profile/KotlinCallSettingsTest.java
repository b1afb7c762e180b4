package com.pelrarex.Base.presentationlogic.ucaas.profile;

import static com.pelrarex.Base.TestApp.composeTap;
import static com.pelrarex.Base.TestApp.composeTexts;
import static com.pelrarex.Base.TestApp.find;
import static com.pelrarex.Base.TestApp.waitUntil;

import android.view.View;

import com.pelrarex.Base.R;
import com.ralnoren.ucaas.calling.CallingTestBase;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * For a user provisioned for calling, the profile page's Calls row opens the call
 * settings page, whose Voicemail row opens the voicemail page.
 */
@RunWith(RobolectricTestRunner.class)
public class KotlinCallSettingsTest extends CallingTestBase {

    @Test
    public void callsRowOpensCallSettingsAndVoicemail() {
        View root = home.getWindow().getDecorView();
        composeTap(root, "");
        waitUntil(() -> find(home.getSupportFragmentManager(), ProfileSettingsFragment.class) != null
                && composeTexts(root).contains(home.getString(R.string.calls)));
        // The picture also posts the top bar's profile-click event, which opens the page again: let it land.
        idle();
        composeTap(root, home.getString(R.string.calls));
        waitUntil(() -> composeTexts(root).contains(home.getString(R.string.voicemail)));
        composeTap(root, home.getString(R.string.voicemail));
        // The voicemail page (its header reads as the row that opened it).
        waitUntil(() -> composeTexts(root).toString().contains(home.getString(R.string.preview_with_telephone_number).toUpperCase(Locale.ROOT)));
    }
}
