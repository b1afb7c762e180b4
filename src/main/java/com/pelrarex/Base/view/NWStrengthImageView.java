package com.pelrarex.Base.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.pelrarex.Base.R;

/**
 * View class that changes image based on the strength
 *
 */
public class NWStrengthImageView extends AppCompatImageView {

    // Extra states
    /**
     * Strong Network
     */
    public final static int[] STATE_NW_GREAT = {R.attr.state_nw_great};
    /**
     * Decent Network
     */
    public final static int[] STATE_NW_GOOD = {R.attr.state_nw_good};
    /**
     * Okay Network
     */
    public final static int[] STATE_NW_MEH = {R.attr.state_nw_meh};
    /**
     * Poor Network
     */
    public final static int[] STATE_NW_CRAPPY = {R.attr.state_nw_crappy};
    /**
     * unknown Network
     */
    public final static int[] STATE_NW_DEFAULT = {R.attr.state_nw_default};
    // current state
    public int nwStrength;

    /**
     * Constructor
     *
     * @param context {@link Context}
     * @param attrs   {@link AttributeSet}
     */
    public NWStrengthImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved for the single network state merged below.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        // Values 4 and 5 both show the strong state. Values outside 0 to 5 add no network state,
        // so only the base drawable states apply.
        switch (nwStrength) {
            case 0:
                // Unknown
                mergeDrawableStates(drawableState, STATE_NW_DEFAULT);
                break;
            case 1:
                // Poor
                mergeDrawableStates(drawableState, STATE_NW_CRAPPY);
                break;
            case 2:
                // Okay
                mergeDrawableStates(drawableState, STATE_NW_MEH);
                break;
            case 3:
                // Decent
                mergeDrawableStates(drawableState, STATE_NW_GOOD);
                break;
            case 4:
            case 5:
                // Strong
                mergeDrawableStates(drawableState, STATE_NW_GREAT);
                break;
        }
        return drawableState;
    }

    /**
     * Public Method: Updates the state of the current NW
     *
     * @param state the NW info state
     */
    public void setNWStrength(int state) {
        nwStrength = state;
        // This makes the view rebuild its drawable state, so onCreateDrawableState picks up the
        // new strength.
        refreshDrawableState();
    }
}
