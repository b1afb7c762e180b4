/*
 * Loads Roboto font files from the app's assets, caches each Typeface by file name in a shared
 * static table, and wraps strings in spans that carry the cached face. styleText and getTypeface
 * both go through loadTypeface, so the first request for a style reads the asset and later
 * requests reuse it.
 */
package com.pelrarex.Base.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import app.util.StyledTypefaceSpan;

import java.util.Hashtable;

public class TypeFace {

    /**
     * A font that fails to load is cached as Typeface.DEFAULT, so that asset is not tried again.
     */
    public static Hashtable<String, Typeface> typefaceCache = new Hashtable<>();

    public enum RobotoType {
        REGULAR("Roboto-Regular.ttf"), LIGHT("Roboto-Light.ttf"), BOLD("Roboto-Bold.ttf"), MEDIUM("Roboto-Medium.ttf"),
        THIN("Roboto-Thin.ttf");
        private final String mValue;

        private RobotoType(String value) {
            mValue = value;

        }

        public String getValue() {
            return mValue;
        }
    }

    public static SpannableStringBuilder styleTextRegular(Context context, String text) {
        return styleText(context, text, RobotoType.REGULAR);
    }

    public static SpannableStringBuilder styleText(Context context, String text, RobotoType robotoType) {
        // Null text yields null; otherwise one span covers the whole string and does not grow to
        // take in text inserted at either edge.
        if (text == null)
            return null;
        SpannableStringBuilder typeFacedString = new SpannableStringBuilder(text);

        typeFacedString.setSpan(new StyledTypefaceSpan("", loadTypeface(context, robotoType)),
                0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return typeFacedString;
    }

    /**
     * type is an ordinal into RobotoType: 0 gives REGULAR and 4 gives THIN, and a value outside 0
     * to 4 throws ArrayIndexOutOfBoundsException.
     */
    public static Typeface getTypeface(Context mContext, int type) {
        return loadTypeface(mContext, RobotoType.values()[type]);
    }

    public static Typeface loadTypeface(Context context, RobotoType robotoType) {
        if (robotoType == null)
            robotoType = RobotoType.REGULAR;
        String typefaceName = robotoType.getValue();
        Typeface typeface = typefaceCache.get(typefaceName);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), typefaceName);
            } catch (Exception e) {
                e.printStackTrace();
                typeface = Typeface.DEFAULT;
            }
            typefaceCache.put(typefaceName, typeface);
        }
        return typeface;
    }
}
