/*
 * Fills the entertainment fragment's expandable lists when an asset list arrives. Mode 0 builds
 * the videos list and mode 1 the articles list. Each gets a localized header and a flag telling
 * setUpAssetsExpandableList whether the items are videos. The target list view is looked up
 * through the fragment's view cache on each call.
 */
package unnamed;

import android.app.Activity;

import com.pelrarex.Base.R;
import com.pelrarex.Base.meeting.ui.teleHealthMeeting.EntertainmentFragment;
import com.pelrarex.Base.view.NoScrollExpandableListView;

import java.util.List;

public final class EntertainmentListConsumer<T> implements io.reactivex.rxjava3.functions.Consumer {
    public final int mode;
    public final Object fragment;

    @Override // io.reactivex.rxjava3.functions.Consumer
    public final void accept(Object assets) {
        String headerText;
        int mode = this.mode;
        if (mode != 0) {
            if (mode == 1) {
                List list = (List) assets;
                EntertainmentFragment entertainmentFragment = (EntertainmentFragment) this.fragment;
                Activity activity = entertainmentFragment.getActivity();
                // When getActivity returns null, as for a detached fragment, the fixed English
                // header is used instead of the string resource.
                if (activity == null || (headerText = activity.getString(R.string.articles)) == null) {
                    headerText = "Articles";
                }
                // false marks these items as articles and pairs them with the article list view.
                entertainmentFragment.setUpAssetsExpandableList(list, headerText, false, (NoScrollExpandableListView) ((EntertainmentFragment) this.fragment).findCachedView(R.id.expandableArticleListView));
                return;
            }
            throw null;
        }
        List list = (List) assets;
        EntertainmentFragment entertainmentFragment = (EntertainmentFragment) this.fragment;
        Activity activity = entertainmentFragment.getActivity();
        if (activity == null || (headerText = activity.getString(R.string.videos)) == null) {
            headerText = "Videos";
        }
        // true marks video items and pairs them with the video list view.
        entertainmentFragment.setUpAssetsExpandableList(list, headerText, true, (NoScrollExpandableListView) ((EntertainmentFragment) this.fragment).findCachedView(R.id.expandableVideoListView));
    }

    public EntertainmentListConsumer(int mode, Object fragment) {
        this.mode = mode;
        this.fragment = fragment;
    }
}
