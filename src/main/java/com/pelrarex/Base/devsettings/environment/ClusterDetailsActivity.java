/*
 * Shows one cluster's title and three URLs, taken from the starting intent, and lets the user
 * confirm or cancel. The boxes are editable only when the is_enabled extra is true. Use validates
 * all three URLs. If every one passes, it returns them as RESULT_OK extras under the same keys it
 * read; otherwise it shows an alert and the screen stays open. Back returns RESULT_CANCELED.
 */
package com.pelrarex.Base.devsettings.environment;

import android.content.Intent;
import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelrarex.Base.R;
import com.pelrarex.Base.view.RobotoEditText;
import com.pelrarex.Base.view.RobottoTextView;

import app.OrientationAwareActivity;
import app.di2.MeetingModuleB;
import app.util.DialogHelper;

import org.apache.commons.validator.routines.UrlValidator;

public class ClusterDetailsActivity extends OrientationAwareActivity {

    @Bind(R.id.cluster_title) public RobottoTextView mTitle;
    @Bind(R.id.app_url) public RobotoEditText mAppUrlTextBox;
    @Bind(R.id.a2m_url) public RobotoEditText mA2mUrlTextBox;
    @Bind(R.id.huddle_url) public RobotoEditText mHuddleUrlTextBox;

    /**
     * Left empty because this class has no injected members to refresh.
     */
    @Override
    public void onAppConfigUpdate(MeetingModuleB serviceManager) {

    }

    @Override
    public void onMAMCreate(Bundle savedInstanceState) {
        super.onMAMCreate(savedInstanceState);
        setContentView(R.layout.activity_cluster_details);
        ButterKnife.bind(this);

        // With no intent or no extras there is nothing to show, so the screen closes before
        // touching the views.
        if (getIntent() == null) {
            finish();
            return;
        }

        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            finish();
            return;
        }

        String appUrl = bundle.getString("app_url");
        String a2mUrl = bundle.getString("a2m_url");
        String huddleUrl = bundle.getString("huddle_url");
        String title = bundle.getString("title");
        // A missing is_enabled extra reads as false, which leaves the boxes read-only.
        boolean isEnabled = bundle.getBoolean("is_enabled");

        mTitle.setText(title);

        mAppUrlTextBox.setText(appUrl);
        mA2mUrlTextBox.setText(a2mUrl);
        mHuddleUrlTextBox.setText(huddleUrl);

        mAppUrlTextBox.setEnabled(isEnabled);
        mA2mUrlTextBox.setEnabled(isEnabled);
        mHuddleUrlTextBox.setEnabled(isEnabled);
    }

    @OnClick(R.id.use_button)
    void use() {
        String appUrl = mAppUrlTextBox.getText().toString();
        String a2mUrl = mA2mUrlTextBox.getText().toString();
        String huddleUrl = mHuddleUrlTextBox.getText().toString();
        UrlValidator validator = new UrlValidator();
        // The default UrlValidator accepts only the http, https and ftp schemes. A blank box, or
        // one without a scheme, fails and keeps the screen open.
        if (validator.isValid(appUrl) && validator.isValid(a2mUrl) && validator.isValid(huddleUrl)) {
            Intent intent = new Intent();
            intent.putExtra("app_url", mAppUrlTextBox.getText().toString());
            intent.putExtra("a2m_url", mA2mUrlTextBox.getText().toString());
            intent.putExtra("huddle_url", mHuddleUrlTextBox.getText().toString());
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // Entries 0 and 1 are the dialog's title and message
            String[] dialogTexts = getResources().getStringArray(R.array.urldialog);
            DialogHelper.showAlert(this, dialogTexts[0], dialogTexts[1]);
        }
    }

    @OnClick(R.id.navig_back)
    void nothing() {
        // The chooser treats this cancel as a reason to re-highlight its stored cluster index.
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }
}
