/*
 * Applies one participant update to the remote view fragment on the handler thread. A change of
 * server layout first removes the attached tile fragments, calls layoutTiles on the old tile
 * layout, resets the count to zero and moves the tile size subscription to the new layout. The
 * flipper then shows the new layout's view. The tile count is grown by creating and attaching
 * SequinFragments, or shrunk by removing the extra ones. Finally currentLayout and
 * participantCount are stored for the next update. SequinFragment instances stay in the fragment's
 * list and are reused, and this code only ever adds to that list.
 */
package app.meeting.sequin;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pelrarex.Base.R;
import com.pelrarex.Base.meeting.ui.sequin.RemoteViewFragment;
import com.pelrarex.Base.meeting.ui.sequin.SequinFragment;

import app.meeting.layout.tile.ParticipantTileLayout;
import app.client.core.session.sequin.ParticipantsInfo;
import app.client.core.session.sequin.ServerLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Updates the layout
 */
public final class RemoteLayoutUpdater implements Runnable {
    public final LayoutUpdateConsumer fragment;
    public final ParticipantsInfo tiles;

    @Override
    public final void run() {
        RemoteViewFragment fragment = this.fragment.fragment;
        ParticipantsInfo it = this.tiles;
        int participantSize = it.participants.size();
        ServerLayout newLayout = it.serverLayout;
        Log.i(fragment.logTag,
                " newParticipantSize " + participantSize + " newServerLayout " + newLayout + " current participants "
                + fragment.participantCount + " currentLayout " + fragment.currentLayout);
        // A null layout, or the same layout as before, skips the teardown, so attached fragments
        // stay in place and only the difference in count is applied below.
        if (newLayout != null && !Intrinsics.areEqual(newLayout, fragment.currentLayout)) {
            FragmentManager childFragmentManager = fragment.getChildFragmentManager();
            int count = fragment.participantCount;
            for (int i = 0; i < count; i++) {
                androidx.fragment.app.FragmentTransaction transaction = childFragmentManager.beginTransaction();
                transaction.remove(fragment.fragments.get(i));
                // Each removal is committed synchronously, so the fragments are gone before the
                // tiles are laid out again. The state-loss variant allows the commit even after
                // the fragment's state has been saved.
                transaction.commitNowAllowingStateLoss();
            }
            fragment.getTileLayout(fragment.currentLayout).layoutTiles();
            // With the count at zero, the growth branch below reattaches every tile into the new
            // layout's containers.
            fragment.participantCount = 0;
            fragment.dispose(fragment.tileSizeDisposable);
            // throttleLast passes on only the latest tile size from each one-second window, so
            // rapid resizes cause at most one stream size update per second.
            fragment.tileSizeDisposable = fragment.getTileLayout(newLayout).getTileSize().getRxObservable()
                    .throttleLast(1L, TimeUnit.SECONDS).subscribe(new TileSizeConsumer(fragment));
        }
        ViewFlipper flipper = (ViewFlipper) fragment.findViewByIdCached(R.id.layoutFlipper);
        flipper.setDisplayedChild(((ViewFlipper) fragment.findViewByIdCached(R.id.layoutFlipper))
                .indexOfChild((View) fragment.getTileLayout(newLayout)));
        ParticipantTileLayout tileLayout = fragment.getTileLayout(newLayout);
        int current = fragment.participantCount;
        if (participantSize > current) {
            List<FrameLayout> containers = fragment.getContainers(participantSize);
            tileLayout.setTileViews(containers);
            int fragmentCount = fragment.fragments.size();
            // Fragments are created only for positions not yet in the list, and each gets its
            // position as the "Fragment Index" argument. For example, with 3 cached fragments and
            // 5 participants, indices 3 and 4 are created.
            if (fragmentCount < participantSize) {
                for (; fragmentCount < participantSize; fragmentCount++) {
                    ArrayList fragments = fragment.fragments;
                    Fragment sequinFragment = new SequinFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("Fragment Index", fragmentCount);
                    sequinFragment.setArguments(bundle);
                    fragments.add(sequinFragment);
                }
            }
            List visibleFragments = CollectionsKt.take(fragment.fragments, participantSize);
            FragmentManager childFragmentManager = fragment.getChildFragmentManager();
            // Only positions from the old count up are attached. For example, going from 2 to 5
            // participants replaces containers 2, 3 and 4 and leaves tiles 0 and 1 untouched.
            for (; current < participantSize; current++) {
                androidx.fragment.app.FragmentTransaction transaction = childFragmentManager.beginTransaction();
                transaction.replace(containers.get(current).getId(), (Fragment) visibleFragments.get(current), null);
                transaction.commitNowAllowingStateLoss();
            }
        } else if (current > participantSize) {
            FragmentManager childFragmentManager = fragment.getChildFragmentManager();
            // Going from 5 to 3 participants, the fragments at positions 3 and 4 are removed but
            // stay in the list for reuse.
            for (int i = participantSize; i < current; i++) {
                androidx.fragment.app.FragmentTransaction transaction = childFragmentManager.beginTransaction();
                transaction.remove(fragment.fragments.get(i));
                transaction.commitNowAllowingStateLoss();
            }
            // After the removals, the tile layout is given containers for the reduced count.
            tileLayout.setTileViews(fragment.getContainers(participantSize));
        }
        // Gets the roster participant count, not the size of the participants list.
        tileLayout.setParticipantCount(it.rosterParticipantsSize);
        // Published after the fragments are attached, so observers of participantsVariable see the
        // update once the tiles exist.
        fragment.getSequinViewModel().participantsVariable.setValue(it);
        fragment.currentLayout = newLayout;
        // Stored last, because the next update compares against these values to decide on teardown
        // and growth.
        fragment.participantCount = participantSize;
    }

    public RemoteLayoutUpdater(LayoutUpdateConsumer fragment, ParticipantsInfo tiles) {
        this.fragment = fragment;
        this.tiles = tiles;
    }
}
