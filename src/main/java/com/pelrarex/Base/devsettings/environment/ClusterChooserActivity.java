/*
 * Lets a developer pick which set of three web service URLs the app uses. The list shows the
 * cluster names from a string array and highlights the row matching the stored index. Tapping a
 * row fills in that cluster's URLs and opens ClusterDetailsActivity for a result under request
 * code 10. When that screen returns OK, the URLs are saved through the REST api, and the service
 * holder rebuilds its sub-components and publishes itself. A cancel restores the highlight to the
 * stored index. selectedCluster carries the tapped row from the click to the result.
 */
package com.pelrarex.Base.devsettings.environment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.pelrarex.Base.RalnorenApplication;
import com.pelrarex.Base.R;
import com.pelrarex.Base.rest.di.RestClient;

import app.OrientationAwareActivity;
import app.branding.UserPreferences;
import app.di.AppComponentHolder;
import app.di2.DaggerMeetingComponent;
import app.di2.MeetingModuleB;
import app.devsettings.cluster.ClusterAdapter;

import javax.inject.Inject;

public class ClusterChooserActivity extends OrientationAwareActivity {

    /**
     * Only OTHER is read here. Its ordinal, 6, equals the list position of the custom row, so the
     * order of the constants has to match the cluster_options rows.
     */
    public enum ClusterType {
        PROD, STAGE, QA, AC1, AC11, M, OTHER
    }

    @Inject public MeetingModuleB webServiceManager;
    @Inject public UserPreferences clusterSettings;

    @Bind(R.id.cluster_list) public ListView mClusterList;

    public ClusterAdapter clusterAdapter;
    /**
     * Row last tapped, kept from onClusterListClicked until onMAMActivityResult. It starts at 0.
     */
    public int selectedCluster = 0;

    /**
     * Re-injects this activity from the holder's root component, using the same cast chain as
     * onMAMCreate.
     */
    @Override
    public void onAppConfigUpdate(MeetingModuleB serviceManager) {
        ((DaggerMeetingComponent) ((AppComponentHolder) serviceManager).rootComponent).injectClusterChooser(this);
    }

    @Override
    public void onMAMCreate(Bundle savedInstanceState) {
        super.onMAMCreate(savedInstanceState);

        // Injection must happen here, before clusterSettings is read below.
        webServiceManager = ((RalnorenApplication) getApplicationContext()).moduleFactory;
        ((DaggerMeetingComponent) ((AppComponentHolder) webServiceManager).rootComponent).injectClusterChooser(this);

        // The layout has to be set before ButterKnife.bind, which looks up mClusterList in it.
        setContentView(R.layout.activity_cluster_chooser);
        ButterKnife.bind(this);

        clusterAdapter = new ClusterAdapter(this, getResources().getStringArray(R.array.cluster_options));
        mClusterList.setAdapter(clusterAdapter);
        // The highlighted row comes from the index stored in clusterSettings. notifyDataSetChanged
        // redraws the list so the highlight shows.
        clusterAdapter.selectedIndex = clusterSettings.getScreenWidth();
        clusterAdapter.notifyDataSetChanged();
    }

    @Override
    public void onMAMActivityResult(int requestCode, int resultCode, Intent data) {
        super.onMAMActivityResult(requestCode, resultCode, data);

        String appUrl, a2mUrl, huddleUrl;
        // 10 is the code used by onClusterListClicked. Any other code, or a result that is not OK,
        // falls through to restoring the stored index.
        if (requestCode == 10) {
            if (resultCode == RESULT_OK){
                appUrl = data.getExtras().getString("app_url");
                a2mUrl = data.getExtras().getString("a2m_url");
                huddleUrl = data.getExtras().getString("huddle_url");

                // If a key is absent from the result, the value already stored for it is used
                // instead.
                if (appUrl == null) {
                    appUrl = clusterSettings.getDeviceId();
                }
                if (a2mUrl == null) {
                    a2mUrl = clusterSettings.getDeviceToken();
                }
                if (huddleUrl == null) {
                    huddleUrl = clusterSettings.getLastServer();
                }

                // The index is saved before the null checks, so it is stored even when one of them
                // throws.
                clusterSettings.setWindowState(selectedCluster);
                AppComponentHolder serviceManager = (AppComponentHolder) webServiceManager;
                if (appUrl == null) {
                    throw new IllegalArgumentException("Trying to set a null MeetMe Webservice URL");
                }
                if (a2mUrl == null) {
                    throw new IllegalArgumentException("Trying to set a null Primetime Webservice URL");
                }
                if (huddleUrl == null) {
                    throw new IllegalArgumentException("Trying to set a null Huddle Webservice URL");
                }
                // Sub-components are rebuilt, and the holder is emitted on eventSubject, only when
                // storeCredentials returns true.
                if (serviceManager.restApi.storeCredentials(appUrl, a2mUrl, huddleUrl)) {
                    serviceManager.createSubComponents();
                    serviceManager.eventSubject.onNext(serviceManager);
                }
            } else {
                selectedCluster = clusterSettings.getScreenWidth();
            }
        } else {
            selectedCluster = clusterSettings.getScreenWidth();
        }

        // Covers both branches: after OK this keeps the tapped row, and otherwise it shows the
        // stored index again.
        clusterAdapter.selectedIndex = selectedCluster;
        clusterAdapter.notifyDataSetChanged();
    }

    @OnItemClick(R.id.cluster_list)
    void onClusterListClicked(int position) {
        String appUrl = null, a2mUrl = null, huddleUrl = null;
        String title = null;
        boolean isEnabled = false;
        selectedCluster = position;

        // Positions follow the cluster_options rows. Rows 0 to 5 carry fixed URLs and stay
        // read-only on the details screen. Row 6 is editable. It is pre-filled with saved values
        // only when the stored index equals OTHER's ordinal, 6; otherwise it opens with a null
        // title and null URLs.
        switch (position) {
            case 0:
                title = getString(R.string.prod);
                    appUrl = "https://api.meetings.example";
                    huddleUrl = "https://huddle.meetings.example";
                    a2mUrl = "https://a2m.meetings.example";
                break;
            case 1:
                title = getString(R.string.stage);
                appUrl = "https://api.a.meetings.example";
                a2mUrl = "https://a2m.a.meetings.example";
                huddleUrl = "https://huddle-y.meetings.example";
                break;
            case 2:
                title = getString(R.string.qa);
                appUrl = "https://api.qa.meetings-dev.example";
                a2mUrl = "https://a2m.qa.meetings-dev.example";
                huddleUrl = "https://huddle-x.meet-io.example";
                break;
            case 3:
                title = getString(R.string.ac1);
                a2mUrl = "https://a2m.ac1.meetings-dev.example";
                // Empty strings, not null, are passed for the URLs this cluster lacks.
                huddleUrl = "";
                appUrl = "";
                break;
            case 4:
                title = getString(R.string.ac11);
                a2mUrl = "https://a2m.ac11.meetings-dev.example";
                huddleUrl = "";
                appUrl = "";
                break;
            case 5:
                title = getString(R.string.m_cluster);
                appUrl = "";
                a2mUrl = "https://a2m.meetings.example";
                huddleUrl = "https://huddle.meetings.example";
                break;
            case 6:
                // Other
                title = null;
                isEnabled = true;

                // Retrieve from preferences
                if (clusterSettings.getScreenWidth() == ClusterType.OTHER.ordinal()) {
                    title = getString(R.string.custom_cluster);
                    appUrl = clusterSettings.getDeviceId();
                    a2mUrl = clusterSettings.getDeviceToken();
                    huddleUrl = clusterSettings.getLastServer();
                }
                break;
        }

        Intent intent = new Intent(this, ClusterDetailsActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("app_url", appUrl);
        intent.putExtra("a2m_url", a2mUrl);
        intent.putExtra("huddle_url", huddleUrl);
        intent.putExtra("is_enabled", isEnabled);

        // The result comes back to onMAMActivityResult under this same code, 10.
        startActivityForResult(intent, 10);
    }

    @OnClick(R.id.done)
    void done() {
        // Clear the cached REST clients
        RestClient.sharedLabel = null;
        RestClient.sharedValue = null;
        finish();
    }
}
