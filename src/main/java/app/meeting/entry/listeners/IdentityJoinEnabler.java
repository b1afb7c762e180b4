package app.meeting.entry.listeners;

import com.pelrarex.Base.entry.IdentityCollectionActivity;

/**
 * Enables or disables the join button according to the received value
 */
public final class IdentityJoinEnabler implements io.reactivex.rxjava3.functions.Consumer {
    /**
     * The activity of the identity collection page
     */
    public final IdentityCollectionActivity activity;

    @Override
    public final void accept(final Object paramObject) {
        // Unboxing for setEnabled: a null value throws NullPointerException, and a non-Boolean
        // value throws ClassCastException.
        Boolean isEnabled = (Boolean) paramObject;
        IdentityCollectionActivity localActivity = this.activity;
        localActivity.mJoinButton.setEnabled(isEnabled);
    }

    public IdentityJoinEnabler(IdentityCollectionActivity identityCollectionActivity) {
        this.activity = identityCollectionActivity;
    }
}
