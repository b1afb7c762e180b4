/*
 * Shows a fixed list of prebuilt views as ViewPager pages. Each page view is its own key:
 * instantiateItem adds the view to the container and returns it, isViewFromObject compares by
 * identity, and destroyItem removes it again.
 */
package app.meeting;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    // the views shown as pages
    public List<View> pageViews;

    public ViewPagerAdapter(final List<View> pageViews) {
        this.pageViews = pageViews;
    }

    @Override
    public int getCount() {
        // An empty list reports 0 pages. A null list would fail here.
        if (pageViews.size() > 0)
            return pageViews.size();
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        // With an empty list, nothing is added and null is returned.
        View page = null;
        if (pageViews.size() > 0) {
            page = pageViews.get(position);
            container.addView(page);
        }

        return page;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, so
        // changes to pageViews show up.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
