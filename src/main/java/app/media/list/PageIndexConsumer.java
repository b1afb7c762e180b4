package app.media.list;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.pelrarex.Base.R;
import com.pelrarex.Base.meeting.ui.teleHealthMeeting.TeleHealthFragment;
import com.pelrarex.Base.view.NonSwipeableViewPager;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Consumer that implements the change in the view pager
 * <p>
 * In the described method, we are doing the following:
 * <li> 1. Compose the current page message
 * <li> 2. Navigate to the given page, or the first one when there is none
 * <p>
 */
@SuppressWarnings("FieldCanBeLocal")
public final class PageIndexConsumer<T> implements Consumer<T> {

    public final TeleHealthFragment teleHealthFragment;

    public PageIndexConsumer(@NonNull TeleHealthFragment teleHealthFragment) {
        this.teleHealthFragment = teleHealthFragment;
    }

    @Override
    public void accept(T viewPagerPage) {
        String message = "Fragment Page No: " + viewPagerPage;
        ViewPager viewPager = ((NonSwipeableViewPager) teleHealthFragment.findCachedView(R.id.viewPager));

        if (viewPager != null) {
            viewPager.setCurrentItem(viewPagerPage != null ? ((Integer) viewPagerPage).intValue() : 0);
        }
    }
}
