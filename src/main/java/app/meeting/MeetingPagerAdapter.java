package app.meeting;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.pelrarex.Base.meeting.ui.layouts.AspectRatioLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a player or video pager. Each added view is wrapped in a zoomable AspectRatioLayout
 * wired to gestureHandler; container (the page indicator holder) is shown only while there is
 * more than one page.
 */
public class MeetingPagerAdapter extends PagerAdapter {

    public Context context;
    public final List<ViewGroup> layouts = new ArrayList<>();
    public View container;
    public GestureHandler gestureHandler;

    public MeetingPagerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Wraps view in a new page at index; a view still attached elsewhere is detached first.
     */
    public void addLayout(int index, View view) {
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        AspectRatioLayout layout = new AspectRatioLayout(context);
        layout.setGestureDetector(gestureHandler);
        layout.setupChild(view, true);
        layouts.add(Math.min(index, layouts.size()), layout);
        updateVisibility();
    }

    /**
     * Indexes without a page are ignored. The page's view is detached, which also takes its zoom
     * listeners off the gesture handler.
     */
    public void removeLayout(int index) {
        if (index < 0 || index >= layouts.size()) {
            return;
        }
        layouts.remove(index).removeAllViews();
        updateVisibility();
    }

    public void removeAllLayouts() {
        for (ViewGroup layout : layouts) {
            layout.removeAllViews();
        }
        layouts.clear();
        updateVisibility();
    }

    public int getLayoutCount() {
        return layouts.size();
    }

    /**
     * Refreshes the pager and shows the indicator holder only for two or more pages.
     */
    public void updateVisibility() {
        notifyDataSetChanged();
        if (container != null) {
            container.setVisibility(getCount() > 1 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public int getCount() {
        return layouts.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup pager, int position) {
        ViewGroup page = layouts.get(position);
        ViewGroup parent = (ViewGroup) page.getParent();
        if (parent != null) {
            parent.removeView(page);
        }
        pager.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup pager, int position, Object object) {
        pager.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages move when one is added or removed, so every page is placed again.
        return POSITION_NONE;
    }
}
