package com.zalsalin.voice.devicemanagement.utils;

import android.content.Intent;

import com.zalsalin.voice.devicemanagement.common.IntegerEnumerable;
import com.zalsalin.voice.devicemanagement.common.ParseException;

/**
 * Static helpers that read typed values out of an Intent's extras. Not instantiable.
 */
public final class ExtraUtils {

    private ExtraUtils() {
    }

    /**
     * Get typed enumeration from Intent.
     *
     * @param intent    The intent containing requested extras.
     * @param extraName The name of the extra.
     * @param cls       The class of enum type 'T'.
     * @param <T>       Enum generic type value.
     * @return enum value of type T.
     * @throws ParseException if there is no such extra or no enum value matches it
     */
    public static <T extends Enum<T> & IntegerEnumerable> T getIntEnumExtras(final Intent intent, final String extraName,
                                                                             final Class<T> cls) throws ParseException {
        // A missing extra is an error here. The overload taking a default returns that default
        // instead.
        if (!intent.hasExtra(extraName)) {
            throw new ParseException("");
        }

        // The fallback is used only when the extra exists but is not stored as an int. A null
        // result means no constant of cls has that id.
        final T associatedEnum = IntegerEnumerable.findById(
                intent.getIntExtra(extraName, -999), cls, null);
        if (associatedEnum == null) {
            throw new ParseException("");
        }

        return associatedEnum;
    }

    /**
     * Get parcel from Intent.
     *
     * @param intent    The intent containing requested extras.
     * @param extraName The name of the extra.
     * @return extras
     * @throws ParseException if there is no extra in the intent
     */
    public static <T> T getParcelableExtras(final Intent intent, final String extraName) throws ParseException {
        // This only checks that the key exists. An extra stored as null still passes and comes
        // back as null.
        if (!intent.hasExtra(extraName)) {
            throw new ParseException("");
        }

        // The cast to T is unchecked. A parcelable of another type fails with ClassCastException
        // where the caller assigns the result.
        return intent.getParcelableExtra(extraName);
    }

    /**
     * Get safe typed enumeration from Intent.
     *
     * @param intent       The intent containing requested extras.
     * @param extraName    The name of the extra.
     * @param cls          The class of enum type 'T'.
     * @param defaultValue The default value of the extra.
     * @param <T>          Enum generic type value.
     * @return enum value of type T, or {@code defaultValue} if it is missing or unknown.
     */
    public static <T extends Enum<T> & IntegerEnumerable> T getIntEnumExtras(
            final Intent intent,
            final String extraName,
            final Class<T> cls,
            final T defaultValue) {

        // This never throws for a missing or unmatched value. Both cases fall back to
        // defaultValue, which may itself be null.
        if (!intent.hasExtra(extraName)) {
            return defaultValue;
        }

        final T associatedEnum =
                IntegerEnumerable.findById(intent.getIntExtra(extraName, -999), cls, null);
        if (associatedEnum == null) {
            return defaultValue;
        }

        return associatedEnum;
    }
}
