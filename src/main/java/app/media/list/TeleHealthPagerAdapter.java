package app.media.list;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.pelrarex.Base.meeting.ui.teleHealthMeeting.CheckInFragment;
import com.pelrarex.Base.meeting.ui.teleHealthMeeting.EntertainmentFragment;

import p.m.b.w_2;

public final class TeleHealthPagerAdapter extends w_2 {
    public Fragment[] fragments = new Fragment[2];

    public TeleHealthPagerAdapter(androidx.fragment.app.FragmentManager fragmentManager) {
        super(fragmentManager, 1);
    }

    // Creates the page (or reuses an existing one) and remembers it in fragments
    @Override
    public Object e(ViewGroup container, int position) {
        Fragment fragment;
        // A page is built only when no fragment is stored at this position. Otherwise the stored
        // one is returned unchanged.
        if (g_3.size() <= position || (fragment = g_3.get(position)) == null) {
            if (e_4 == null) {
                androidx.fragment.app.FragmentManager fragmentManager = this.c;
                e_4 = new p.m.b.a(fragmentManager);
            }
            // Position 1 gets the entertainment page; 0 and any other position get a check-in
            // page. c() reports 2 pages, so only 0 and 1 are expected.
            if (position != 0) {
                if (position != 1) {
                    fragment = (Fragment) CheckInFragment.newInstance.invoke();
                } else {
                    fragment = (Fragment) EntertainmentFragment.newInstance.invoke();
                }
            } else {
                fragment = (Fragment) CheckInFragment.newInstance.invoke();
            }
            // Saved state is restored only when an entry exists for this position.
            if (f.size() > position) {
                Fragment.SavedState savedState = f.get(position);
                if (savedState != null) {
                    fragment.setInitialSavedState(savedState);
                }
            }
            // Pads with nulls so the set below has an index to write to.
            while (g_3.size() <= position) {
                g_3.add(null);
            }
            fragment.setMenuVisibility(false);
            if (d == 0) {
                fragment.setUserVisibleHint(false);
            }
            g_3.set(position, fragment);
            e_4.b(container.getId(), fragment);
            if (d == 1) {
                e_4.k(fragment, Lifecycle.State.STARTED);
            }
        }
        // Records reused pages as well as new ones. A position of 2 or more would throw here,
        // because the array holds 2.
        this.fragments[position] = fragment;
        return fragment;
    }

    @Override
    public int c() {
        return 2;
    }
}
