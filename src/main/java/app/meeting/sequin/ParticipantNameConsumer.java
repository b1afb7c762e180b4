/*
 * Shows a participant's display name on the tile and derives the short initials drawn in the
 * audio-only circle. The name is split on single spaces and empty parts are dropped. One part
 * gives its first character, two or three parts give their first characters combined, and more
 * than three parts give an ellipsis. A null name clears the text view and passes null initials to
 * the circle, while a name with no non-empty parts gives an empty string.
 */
package app.meeting.sequin;

import com.ralnoren.rxextensions.utils.Optional;
import com.pelrarex.Base.R;
import com.pelrarex.Base.meeting.ui.layouts.sequin.CircularNameHolder;
import com.pelrarex.Base.meeting.ui.sequin.SequinFragment;
import com.pelrarex.Base.view.RobottoTextView;

import app.util.text.TextHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import io.reactivex.rxjava3.functions.Consumer;
import kotlin.text.StringsKt;

public final class ParticipantNameConsumer<T> implements Consumer {
    public final SequinFragment fragment;

    @Override
    public void accept(Object it) {
        Optional displayName = (Optional) it;

        SequinFragment sequinFragment = this.fragment;
        String displayNameValue = (String) displayName.getValue();
        RobottoTextView displayNameTextView = (RobottoTextView) sequinFragment.findViewByIdCached(
                R.id.tvParticipantName);
        // The full name is set before any parsing, so the text view matches the latest emission
        // even when the initials come out empty.
        displayNameTextView.setText((CharSequence) displayNameValue);
        String displayInitials = null;
        if (displayNameValue != null) {
            // Throws NullPointerException when the fragment has no view model, which stops the
            // update after the name is set but before the initials are.
            Objects.requireNonNull(sequinFragment.getSequinViewModel());
            // Splitting on a single space turns runs of spaces into empty parts; for example "one
            // two" becomes "one", "" and "two".
            List nameParts = StringsKt.split(displayNameValue, new String[]{" "}, false, 0);
            List names = new ArrayList();
            Iterator namePartsIterator = nameParts.iterator();

            // keep only the non-empty parts of the name
            while (namePartsIterator.hasNext()) {
                String sanitized = (String) namePartsIterator.next();
                String nameOpt = sanitized.length() != 0 ? sanitized : null;
                if (nameOpt != null) {
                    names.add(nameOpt);
                }
            }

            if (!names.isEmpty()) {
                if (names.size() == 1) {
                    // A single part gives one character; for example "one" gives "o".
                    displayInitials = StringsKt.take((String) names.get(0), 1);
                } else {
                    List displayInitialsList = new ArrayList();
                    Iterator namesIterator = names.iterator();

                    while (namesIterator.hasNext()) {
                        String name = (String) namesIterator.next();
                        Character firstChar = name.length() == 0 ? null : name.charAt(0);
                        String initialChar = firstChar != null ? String.valueOf(firstChar.charValue()) : null;
                        if (initialChar != null) {
                            displayInitialsList.add(initialChar);
                        }
                    }

                    // Each name here is non-empty, so this list holds one initial per name and has
                    // at least two entries.
                    Iterator list = displayInitialsList.iterator();
                    if (!list.hasNext()) {
                        throw new UnsupportedOperationException("Empty collection can't be reduced.");
                    }

                    Object acc;
                    // Reduces the initials left to right through TextHelper.concatStrings,
                    // starting from the first one.
                    for (acc = list.next(); list.hasNext(); acc = TextHelper.concatStrings((String) acc, (String) list.next())) {
                    }

                    // Only the first three characters of the combined result are kept.
                    String nameInitials = StringsKt.take((String) acc, 3);
                    // Four or more name parts replace the initials with "..." whatever take
                    // returned.
                    if (names.size() > 3) {
                        nameInitials = "...";
                    }

                    displayInitials = nameInitials;
                }
            } else {
                displayInitials = "";
            }
        }
        ((CircularNameHolder) sequinFragment.findViewByIdCached(R.id.vAudioOnly)).setText(displayInitials);
    }

    public ParticipantNameConsumer(SequinFragment fragment) {
        this.fragment = fragment;
    }
}
