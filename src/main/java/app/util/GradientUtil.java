/*
 * Builds GradientDrawable backgrounds from color text. parseGradientColors reads comma-separated
 * colors inside parentheses and uses a fixed default pair when the input is blank.
 * createGradientDrawable feeds that result into a top-to-bottom linear gradient with square
 * corners. createColorDrawable builds a solid fill with an optional stroke.
 */
package app.util;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class GradientUtil {
    /**
     * Returns the fixed two-color pair when StringsKt.isBlank(args) holds. Otherwise it returns the colors
     * of the last parenthesised group that keeps any entry after filtering, or two zeros if no
     * group does.
     */
    public static final int[] parseGradientColors(String args) {
        // Two zeros are returned unchanged if no parenthesised group produces any colors, or if
        // the first group's parsing throws before the array is replaced.
        int[] intArray = new int[2];
        if (kotlin.text.StringsKt.isBlank(args)) {
            intArray[0] = Color.parseColor("#607488");
            intArray[1] = Color.parseColor("#203245");
        } else {
            try {
                // Captures the text between each '(' and the next ')'. For example,
                // 'linear-gradient(#112233, #445566)' gives the group '#112233, #445566'.
                Matcher matcher = Pattern.compile("\\(([^)]+)\\)").matcher(args);
                // Every parenthesised group replaces the colors found so far
                while (matcher.find()) {
                    String group = matcher.group(1);
                    if (group != null) {
                        // Splits on every comma with no limit. Blank pieces, such as the middle
                        // one in '#112233,,#445566', are dropped, so they don't become zero
                        // entries.
                        Iterable<String> parts = kotlin.text.StringsKt.split(group, new String[]{","}, false, 0);
                        List<String> list = new ArrayList<>();
                        for (String part : parts) {
                            if (!kotlin.text.StringsKt.isBlank(part)) {
                                list.add(part);
                            }
                        }
                        if (!list.isEmpty()) {
                            intArray = new int[list.size()];
                            int i = 0;
                            for (String color : list) {
                                if (!kotlin.text.StringsKt.isBlank(color)) {
                                    // Each entry is trimmed before parsing, so ' #445566' works.
                                    // An unknown color makes Color.parseColor throw
                                    // IllegalArgumentException, and the catch then returns the
                                    // current array, with zeros after the bad entry.
                                    intArray[i] = Color.parseColor(kotlin.text.StringsKt.trim((CharSequence) color).toString());
                                }
                                i++;
                            }
                        }
                    }
                }
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("Gradient Colors ");
                stringBuilder.append(intArray);
                stringBuilder.toString();
            } catch (Exception exception) {
                Log.e("GradientUtil", exception.getLocalizedMessage());
            }
        }
        return intArray;
    }

    public static final GradientDrawable createGradientDrawable(String colors) {
        // Null becomes an empty string, which isBlank accepts, so the default color pair is used.
        int[] parseGradientColors = parseGradientColors(colors == null ? "" : colors);
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, parseGradientColors);
        // 0 is GradientDrawable.LINEAR_GRADIENT.
        gradientDrawable.setGradientType(0);
        gradientDrawable.setCornerRadius(0.0f);
        return gradientDrawable;
    }

    public static final GradientDrawable createColorDrawable(String backgroundColor, Integer borderColor, Integer borderWidth) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        if (backgroundColor != null) {
            // Whitespace around the color is trimmed. An unparseable value throws
            // IllegalArgumentException to the caller, because this method catches nothing.
            gradientDrawable.setColor(Color.parseColor(kotlin.text.StringsKt.trim((CharSequence) backgroundColor).toString()));
        }
        // The stroke is applied only when both width and color are given; if only one of them is
        // given, it is ignored.
        if (!(borderWidth == null || borderColor == null)) {
            gradientDrawable.setStroke(borderWidth.intValue(), borderColor.intValue());
        }
        return gradientDrawable;
    }
}
