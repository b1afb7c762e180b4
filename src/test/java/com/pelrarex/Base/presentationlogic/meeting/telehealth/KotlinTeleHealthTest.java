package com.pelrarex.Base.presentationlogic.meeting.telehealth;

import static com.pelrarex.Base.TestApp.find;
import static com.pelrarex.Base.TestApp.get;
import static com.pelrarex.Base.TestApp.joinElsewhere;
import static com.pelrarex.Base.TestApp.joinKotlinMeeting;
import static com.pelrarex.Base.TestApp.viewOf;
import static com.pelrarex.Base.TestApp.waitUntil;
import static com.pelrarex.Base.TestApp.tap;
import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelrarex.Base.R;
import com.pelrarex.Base.TestApp;
import com.pelrarex.Base.presentationlogic.gallery.GalleryFragment;
import com.pelrarex.Base.presentationlogic.home.HomeActivity;
import com.pelrarex.Base.presentationlogic.meeting.action.MeetingActionFragment;
import com.pelrarex.Base.presentationlogic.meeting.telehealth.imageslider.ImageSliderFragment;
import com.pelrarex.Base.presentationlogic.meeting.telehealth.media.TeleHealthMediaSelectionFragment;
import com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.TeleVisitOptionFragment;
import com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.patient.PatientImageFragment;
import com.pelrarex.Base.presentationlogic.meeting.telehealth.checkin.CheckInFragment;
import com.pelrarex.Base.presentationlogic.meeting.telehealth.entertainment.EntertainmentFragment;
import com.rensatia.RalnoRenClient;
import com.squareup.picasso.PicassoProvider;

import java.io.ByteArrayInputStream;
import java.util.Base64;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import server.LocalServer;

/**
 * Telehealth in the Kotlin meeting: a patient joins a tele-visit of a provider whose enterprise has
 * the custom waiting room; the meeting screen shows the telehealth landing at its check-in page (the
 * provider's health-concerns title, the provider's name and title), and Next leads on to the waiting page with the provider's
 * waiting message.
 */
@RunWith(RobolectricTestRunner.class)
public class KotlinTeleHealthTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer().start();
    }

    @After
    public void tearDown() {
        get(RalnoRenClient.class).deInitialize();
        server.stop();
    }

    @Test
    public void checkInLeadsToTheWaitingPage() throws Exception {
        HomeActivity home = joinKotlinMeeting(server, visit().get("numericMeetingId").getAsString(), "", "Pat");

        View checkIn = viewOf(home, CheckInFragment.class);
        assertEquals("What brings you in?", ((TextView) checkIn.findViewById(R.id.tvConcern)).getText().toString());
        // The provider the visit was scheduled with: her name and title.
        assertEquals("Dr. Dana Doctor", ((TextView) checkIn.findViewById(R.id.tvDoctorName)).getText().toString());
        assertEquals("Family physician", ((TextView) checkIn.findViewById(R.id.tvDesignation)).getText().toString());
        assertEquals("", ((TextView) checkIn.findViewById(R.id.tvProvider)).getText().toString());
        assertEquals("", ((TextView) checkIn.findViewById(R.id.tvTitle)).getText().toString());
        tap(checkIn.findViewById(R.id.btnNext));
        View waiting = viewOf(home, EntertainmentFragment.class);
        waitUntil(waiting::isShown);
        assertEquals("Dana will be with you shortly", ((TextView) waiting.findViewById(R.id.tvTitle)).getText().toString());
    }

    /** The patient hears from the meeting's live state and roster that the provider joined. */
    @Test
    public void patientSeesTheProviderJoin() throws Exception {
        JsonObject visit = visit();
        String id = visit.get("numericMeetingId").getAsString();
        HomeActivity home = joinKotlinMeeting(server, id, "", "Pat");
        viewOf(home, CheckInFragment.class);
        joinElsewhere(server, id, visit.get("passcode").getAsString(), "Dana");
        View dialog = viewOf(home, DoctorJoinDialog.class);
        assertEquals(home.getString(R.string.another_participant_join, "Dana"), ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
    }

    /**
     * In the visit, the patient opens the tele visit from the meeting's more options and adds two photos
     * from the gallery; a tap on the second opens the image slider on it, whose strip lists both photos; a tap on
     * the first thumbnail moves the slider to the first photo.
     */
    @Test
    public void imageSliderStripMovesThePager() throws Exception {
        mediaStore(7, 8);
        JsonObject visit = visit("android_telehealth_tile", "android_telehealth_upload_images");
        HomeActivity home = joinKotlinMeeting(server, visit.get("numericMeetingId").getAsString(), "", "Pat");
        tap(viewOf(home, MeetingActionFragment.class).findViewById(R.id.btnMoreOptions));
        tap(viewOf(home, TeleVisitOptionFragment.class).findViewById(R.id.tvTeleVisitOption));
        View images = viewOf(home, PatientImageFragment.class);
        // No drafts yet: the draft group hides the "Draft photos" section.
        assertEquals(View.GONE, images.findViewById(R.id.tvDraftImages).getVisibility());
        tap(images.findViewById(R.id.tvAdd));
        waitUntil(() -> find(home.getSupportFragmentManager(), TeleHealthMediaSelectionFragment.class) != null
                && find(home.getSupportFragmentManager(), TeleHealthMediaSelectionFragment.class).getDialog() != null);
        tap(find(home.getSupportFragmentManager(), TeleHealthMediaSelectionFragment.class).requireDialog().findViewById(R.id.tvGalleryLabel));
        View gallery = viewOf(home, GalleryFragment.class);
        RecyclerView grid = gallery.findViewById(R.id.rvImages);
        waitUntil(() -> row(grid, 1) != null);
        tap(row(grid, 0).findViewById(R.id.ivItem));
        tap(row(grid, 1).findViewById(R.id.ivItem));
        tap(gallery.findViewById(R.id.btnUpload));

        RecyclerView drafts = images.findViewById(R.id.rvDraftImages);
        waitUntil(() -> row(drafts, 1) != null);
        tap(row(drafts, 1).findViewById(R.id.ivItem));
        View slider = viewOf(home, ImageSliderFragment.class);
        ViewPager2 pager = slider.findViewById(R.id.viewPagerImageSlider);
        RecyclerView strip = slider.findViewById(R.id.rvCarouselImages);
        waitUntil(() -> row(strip, 1) != null);
        assertEquals(2, strip.getAdapter().getItemCount());
        assertEquals(1, pager.getCurrentItem());
        tap(row(strip, 0));
        waitUntil(() -> pager.getCurrentItem() == 0);
    }

    /** The row laid out at this position of a list, once it is. */
    private static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        return row == null ? null : row.itemView;
    }

    /** The device's photos (PNGs with these ids), in a provider standing in for Android's media store; reading them is allowed. */
    private static void mediaStore(long... ids) {
        byte[] png = Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor photos = new MatrixCursor(new String[] {"_id", "bucket_display_name", "bucket_id", "title", "mime_type", "_size"});
                for (long id : ids) photos.addRow(new Object[] {id, "Camera", 1, "photo" + id, "image/png", png.length});
                return photos;
            }
            public String getType(Uri uri) { return "image/png"; }
            public Uri insert(Uri uri, ContentValues values) { return null; }
            public int delete(Uri uri, String selection, String[] args) { return 0; }
            public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });
        for (long id : ids) {
            shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(
                    Uri.parse("content://media/external/images/media/" + id), () -> new ByteArrayInputStream(png));
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // As Android does at the process start: Picasso's provider hands it the context (the thumbnails load through it).
        Robolectric.setupContentProvider(PicassoProvider.class, "com.pelrarex.Base.com.squareup.picasso");
    }

    /** A tele-visit of a provider (her name and title) whose enterprise has the custom waiting room (and these features). */
    private JsonObject visit(String... features) {
        long doctor = server.addAccount("doc@example.com", "secret", "Dana Doctor");
        server.account(doctor).features.put("android_telehealth_custom_waiting_room", true);
        for (String feature : features) server.account(doctor).features.put(feature, true);
        attribute(doctor, "telehealth_waiting_room", "{\"healthConcernsTitle\":{\"en\":\"What brings you in?\"}}");
        attribute(doctor, "waiting_for_moderator_message", "{\"en\":\"Dana will be with you shortly\"}");
        JsonObject visit = TestApp.schedule(server, doctor, "Follow-up visit", System.currentTimeMillis());
        JsonObject options = new JsonObject();
        options.addProperty("teleVisitEnabled", true);
        visit.add("advancedMeetingOptions", options);
        JsonObject provider = new JsonObject();
        provider.addProperty("providerName", "Dr. Dana Doctor");
        provider.addProperty("providerTitle", "Family physician");
        visit.add("customMeetingProperties", provider);
        return visit;
    }

    private void attribute(long user, String name, String value) {
        JsonObject at = new JsonObject();
        at.addProperty("value", value);
        JsonArray values = new JsonArray();
        values.add(at);
        server.account(user).attributes.put(name, values);
    }
}
