/*
 * Drives the Q&A panel: a ViewFlipper whose child 1 is the Q&A WebView page, a label that opens
 * that page, and a tooltip on the label. showQnaTooltip builds and shows the tooltip at once, and
 * a user dismissal of it opens the panel through showQnaPanel. PollView reads viewFlipper through
 * its PanelHost reference so that its own tooltip stays hidden while child 1 is displayed.
 */
package app.event.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.pelrarex.Base.R;
import com.pelrarex.Base.util.TypeFace;

import app.meeting2.EventApi;
import app.util.AnalyticsLogger;

import it.sephiroth.android.library.tooltip.Tooltip;

public class QnaView implements EventViewCallbacks.QnaHost, PanelHost {

    public static final String TAG = "d0";

    public ViewFlipper viewFlipper;

    public WebView qnaWebView;
    public EventApi qnaPresenter;
    public View qnaLabel;
    public Tooltip.TooltipView tooltip;
    public Context context;

    public boolean qnaParticipationLogged;

    public boolean showOnOpen;

    public Tooltip.Callback tooltipListener = new Tooltip.Callback() {
        @Override
        public void a(Tooltip.TooltipView view) {

        }

        @Override
        public void onTooltipClose(Tooltip.TooltipView view, boolean fromUser, boolean byUser) {
            // Only a close that both flags mark as user-driven opens the panel; other closes leave
            // the flipper as it is.
            if (fromUser && byUser) {
                showQnaPanel();
            }
        }

        @Override
        public void c(Tooltip.TooltipView view) {

        }

        @Override
        public void d(Tooltip.TooltipView view) {

        }
    };

    /**
     * webContainer and qnaLabelView must contain the close button, title and label views; a
     * missing close button or title makes the constructor throw.
     */
    public QnaView(Context context, ViewFlipper webContainer, String appTitle, View qnaLabelView, EventApi qnaPresenter, boolean showOnOpen) {
        this.context = context;

        webContainer.findViewById(R.id.qna_title);

        viewFlipper = webContainer;
        qnaWebView = webContainer.findViewById(R.id.qna_web);
        View closeView = webContainer.findViewById(R.id.navig_button_qna);
        closeView.setOnClickListener(new ViewSwitchClickListener(this));
        TextView titleText = webContainer.findViewById(R.id.title_qna);
        titleText.setText(appTitle);

        qnaLabel = qnaLabelView.findViewById(R.id.qna_label);
        qnaLabelView.setOnClickListener(new RetryClickListener(this));
        this.qnaPresenter = qnaPresenter;
        this.showOnOpen = showOnOpen;

        qnaWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        qnaWebView.setScrollbarFadingEnabled(true);

        // Same WebView setup as PollView, with JavaScript and DOM storage enabled for the Q&A
        // page.
        WebSettings settings = qnaWebView.getSettings();
        settings.setSupportZoom(true);
        settings.setJavaScriptEnabled(true);
        settings.setDisplayZoomControls(false);
        settings.setLoadsImagesAutomatically(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
    }

    /**
     * Does nothing while the Q&A page is showing. Otherwise each call builds a new tooltip,
     * replaces the tooltip field and shows it immediately, whereas PollView defers showing.
     */
    public void showQnaTooltip() {
        if (viewFlipper.getDisplayedChild() != 1) {
            Tooltip.Builder builder = new Tooltip.Builder(101);
            builder.throwIfCompleted();
            builder.b = qnaLabel;
            builder.c = Tooltip.Gravity.BOTTOM;
            builder.throwIfCompleted();
            builder.d = 14;
            builder.e = 6000L;
            builder.throwIfCompleted();
            builder.k = tooltipListener;
            builder.throwIfCompleted();
            builder.f = 1000L;
            String text = this.context.getString(R.string.qna_tool_tip);
            builder.throwIfCompleted();
            builder.a = text;
            builder.throwIfCompleted();
            builder.h = 1000;
            builder.throwIfCompleted();
            builder.g = false;
            builder.throwIfCompleted();
            builder.m = false;
            builder.throwIfCompleted();
            builder.j = 0;
            builder.i = R.style.TooltipLayout;
            Typeface typeface = TypeFace.loadTypeface(this.context, TypeFace.RobotoType.REGULAR);
            builder.throwIfCompleted();
            builder.n = typeface;
            builder.build();
            Tooltip.TooltipViewImpl tooltipView = new Tooltip.TooltipViewImpl(context, builder);
            tooltip = tooltipView;
            tooltipView.show();
        }
    }

    /**
     * Logs "Q&A Participation" on the first opening per QnaView, then slides child 1 in from the
     * left.
     */
    public final void showQnaPanel() {
        if (!qnaParticipationLogged) {
            AnalyticsLogger.Analytics.trackEvent("Q&A Participation");
            qnaParticipationLogged = true;
        }
        viewFlipper.setInAnimation(context, R.anim.left_in_short);
        viewFlipper.setOutAnimation(context, R.anim.right_out_short);
        viewFlipper.setDisplayedChild(1);
    }
}
