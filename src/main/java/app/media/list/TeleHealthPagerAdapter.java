package app.media.list;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.pelrarex.Base.meeting.ui.teleHealthMeeting.CheckInFragment;
import com.pelrarex.Base.meeting.ui.teleHealthMeeting.EntertainmentFragment;

import androidx.fragment.app.FragmentStatePagerAdapter;

public final class TeleHealthPagerAdapter extends FragmentStatePagerAdapter {
    public Fragment[] fragments = new Fragment[2];

    public TeleHealthPagerAdapter(androidx.fragment.app.FragmentManager fragmentManager) {
        super(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    // Creates the page: position 1 gets the entertainment page; 0 and any other position get a
    // check-in page. getCount() reports 2 pages, so only 0 and 1 are expected.
    @Override
    public Fragment getItem(int position) {
        if (position == 1) {
            return (Fragment) EntertainmentFragment.newInstance.invoke();
        }
        return (Fragment) CheckInFragment.newInstance.invoke();
    }

    // The pager reuses a stored page when one exists and builds one through getItem otherwise;
    // either way it is remembered in fragments. A position of 2 or more would throw here, because
    // the array holds 2.
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        this.fragments[position] = fragment;
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
