package unnamed;

import android.app.Activity;

import com.pelrarex.Base.R;
import com.pelrarex.Base.meeting.ui.teleHealthMeeting.EntertainmentFragment;
import com.pelrarex.Base.view.NoScrollExpandableListView;

import java.util.List;

/**
 * Mode 0 fills the video list and mode 1 the article list from the emitted list. Any other mode
 * throws NullPointerException.
 */
public final class EntertainmentListConsumer<T> implements io.reactivex.rxjava3.functions.Consumer {
    public final int mode;
    public final Object fragment;

    @Override // s.b.m.d.f
    public final void accept(Object obj) {
        String str;
        int i = this.mode;
        if (i != 0) {
            if (i == 1) {
                List list2 = (List) obj;
                EntertainmentFragment entertainmentFragment = (EntertainmentFragment) this.fragment;
                Activity activity = entertainmentFragment.getActivity();
                // When the fragment has no activity, or the lookup gives null, the English header
                // text is used.
                if (activity == null || (str = activity.getString(R.string.articles)) == null) {
                    str = "Articles";
                }
                // The flag is false here and true in the video branch. Each branch fills its own
                // expandable list view.
                entertainmentFragment.setUpAssetsExpandableList(list2, str, false, (NoScrollExpandableListView) ((EntertainmentFragment) this.fragment).findCachedView(R.id.expandableArticleListView));
                return;
            }
            throw null;
        }
        List list = (List) obj;
        EntertainmentFragment entertainmentFragment2 = (EntertainmentFragment) this.fragment;
        Activity activity2 = entertainmentFragment2.getActivity();
        if (activity2 == null || (str = activity2.getString(R.string.videos)) == null) {
            str = "Videos";
        }
        entertainmentFragment2.setUpAssetsExpandableList(list, str, true, (NoScrollExpandableListView) ((EntertainmentFragment) this.fragment).findCachedView(R.id.expandableVideoListView));
    }

    public EntertainmentListConsumer(int i, Object obj) {
        this.mode = i;
        this.fragment = obj;
    }
}
