/*
 * Holds a log tag equal to SequinViewModel's simple class name.
 */
package app.meeting.sequin;

public final class SequinViewModelTags {
    public static final String TAG = SequinViewModel.class.getSimpleName();
}
