/*
 * Static helpers that join strings, numbers and objects, either with + or by appending to a
 * StringBuilder the caller supplies. They also log, save a preference, fill maps, lists and sets,
 * and build request and error objects. The builder-taking methods change the builder passed in and
 * return its whole content, so earlier text is included and the appended text stays in the
 * builder. The helpers share no state, so calls are independent of one another.
 */
package app.util.text;

import vendor.core.request.RequestBuilder;
import vendor.core.content.model.pages.PageEntry;
import vendor.core.content.model.pages.PageTitle;
import vendor.util.count.CountProvider;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.JsonReader;
import android.util.Log;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrarex.Base.services.model.meetingschedule.MeetingDetails;
import com.pelrarex.Base.view.RobotoEditText;
import com.microsoft.graph.generated.BaseGraphServiceClient;
import com.microsoft.graph.options.FunctionOption;
import com.microsoft.graph.options.QueryOption;
import com.microsoft.identity.common.internal.logging.Logger;
import com.pubnub.api.PubNubError;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class TextHelper {

    // String and StringBuilder

    public static String concatIntString(int first, String second) {
        // The String operand turns + into concatenation, not addition. For example, 5 and "a" give
        // "5a", and a null second gives "5null".
        return first + second;
    }

    public static String concatStringInt(String prefix, int value) {
        // A null prefix prints as "null", so null and 3 give "null3".
        return prefix + value;
    }

    public static String concatStringIntString(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }

    public static String appendTwo(StringBuilder builder, String a, String b) {
        // Returns everything in the builder, not just a and b. A builder holding "x" with "a" and
        // "b" returns "xab" and keeps that text.
        builder.append(a);
        builder.append(b);
        return builder.toString();
    }

    public static String appendThree(StringBuilder builder, String a, String b, String c) {
        builder.append(a);
        builder.append(b);
        builder.append(c);
        return builder.toString();
    }

    public static String appendList(StringBuilder builder, List list, String suffix) {
        // Appends the list's toString form, for example "[1, 2]" followed by the suffix.
        builder.append(list);
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendSecurityMessage(GeneralSecurityException exception, StringBuilder builder) {
        // A null exception message is appended as the text "null".
        builder.append(exception.getMessage());
        return builder.toString();
    }

    public static String concatBuilder(int capacity, String a, String b) {
        // The capacity only sizes the initial buffer and the result may be longer. A negative
        // capacity throws NegativeArraySizeException.
        return new StringBuilder(capacity).append(a).append(b).toString();
    }

    public static String appendExceptionMessage(Exception exception, StringBuilder builder) {
        builder.append(exception.getMessage());
        return builder.toString();
    }

    public static String concatLong(String prefix, long value) {
        return prefix + value;
    }

    public static String concatFragment(String prefix, Fragment fragment, String suffix) {
        // The fragment appears through its toString output.
        return prefix + fragment + suffix;
    }

    public static String concatThreeStrings(String a, String b, String c) {
        return a + b + c;
    }

    public static String concatFourStrings(String a, String b, String c, String d) {
        return a + b + c + d;
    }

    public static String buildThreeStrings(int capacity, String a, String b, String c) {
        return new StringBuilder(capacity).append(a).append(b).append(c).toString();
    }

    public static String appendClassName(Class clazz, StringBuilder builder) {
        // getName gives the binary name, so a nested class shows with a $ sign, as in "a.B$C".
        builder.append(clazz.getName());
        return builder.toString();
    }

    public static String concatStrings(String a, String b) {
        return a + b;
    }

    public static String concatObject(String prefix, Object value) {
        return prefix + value;
    }

    public static String concatFourMixed(String a, int b, String c, int d) {
        // The chain evaluates left to right from a String, so the ints are written out, not added.
        // "x", 1, "y", 2 give "x1y2".
        return a + b + c + d;
    }

    public static String appendClassNameWith(Class clazz, StringBuilder builder, String suffix) {
        builder.append(clazz.getName());
        builder.append(suffix);
        return builder.toString();
    }

    public static int lengthPlus(String text, int offset) {
        // String.valueOf turns null into "null", so a null text counts as length 4, e.g. null and 2
        // give 6.
        return String.valueOf(text).length() + offset;
    }

    public static String appendExceptionLabel(RecyclerView recyclerView, StringBuilder builder) {
        // The label starts with a space. A missing adapter or layout manager prints as "null", but
        // a null recyclerView throws.
        builder.append(" ").append(recyclerView).append(", adapter:").append(recyclerView.getAdapter())
                .append(", layout:").append(recyclerView.getLayoutManager()).append(", context:").append(recyclerView.getContext());
        return builder.toString();
    }

    public static String concatFiveMixed(String a, int b, String c, int d, String e) {
        return a + b + c + d + e;
    }

    public static String appendIntString(StringBuilder builder, int num, String suffix) {
        builder.append(num);
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendClassOf(Object instance, StringBuilder builder) {
        // Uses the runtime class of instance, not its declared type; instance must be non-null.
        builder.append(instance.getClass().getName());
        return builder.toString();
    }

    public static String appendClassOfWith(Object instance, StringBuilder builder, String suffix) {
        builder.append(instance.getClass().getName());
        builder.append(suffix);
        return builder.toString();
    }

    public static void appendSubstring(String source, int start, int end, StringBuilder builder, String suffix) {
        // substring runs before the append, so bounds outside the string, or start greater than
        // end, throw and leave the builder unchanged. The result is read from the builder because
        // nothing is returned.
        builder.append(source.substring(start, end));
        builder.append(suffix);
    }

    public static String appendServiceRoot(BaseGraphServiceClient client, StringBuilder builder, String path) {
        // No separator is added, so the path must carry its own leading slash if one is needed.
        builder.append(client.getServiceRoot());
        builder.append(path);
        return builder.toString();
    }

    public static String appendServiceRootPath(BaseGraphServiceClient client, StringBuilder builder, String a, String b) {
        builder.append(client.getServiceRoot());
        builder.append(a);
        builder.append(b);
        return builder.toString();
    }

    public static String buildIntMix(int capacity, String a, int b, String c, int d) {
        return new StringBuilder(capacity).append(a).append(b).append(c).append(d).toString();
    }

    // setText/formatting helpers

    public static void setTextFromResource(Context context, int stringResId, TextView textView) {
        // An unknown resource id makes getString throw instead of leaving the text unchanged.
        textView.setText(context.getResources().getString(stringResId));
    }

    public static String formatStartTime(MeetingDetails details, SimpleDateFormat formatter) {
        return formatter.format(details.getStartTime());
    }

    public static String getTrimmedText(RobotoEditText editText) {
        // trim removes leading and trailing characters up to and including the space character,
        // not inner spaces.
        return editText.getText().toString().trim();
    }

    // StringBuilder construction

    public static StringBuilder buildFourStrings(int capacity, String a, String b, String c, String d) {
        // Returns the builder itself rather than a String, so callers can keep appending.
        return new StringBuilder(capacity).append(a).append(b).append(c).append(d);
    }

    public static StringBuilder newBuilderWith(String prefix) {
        return new StringBuilder().append(prefix);
    }

    public static StringBuilder buildStringIntString(String prefix, int value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }

    public static StringBuilder buildMixedFive(String a, int b, String c, int d, String e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }

    public static StringBuilder concatTwo(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }

    public static StringBuilder concatThree(String a, String b, String c) {
        return new StringBuilder().append(a).append(b).append(c);
    }

    public static String readName(JsonReader reader) throws IOException {
        // Consumes the next property name from the reader, so the next read returns that
        // property's value.
        String name = reader.nextName();
        name.hashCode();
        return name;
    }

    public static void appendWithChar(StringBuilder builder, String a, char sep, String b) {
        builder.append(a);
        // append(char) writes the character itself, not its numeric code.
        builder.append(sep);
        builder.append(b);
    }

    // Arithmetic
    public static int sumWithCount(CountProvider provider, int a, int b) {
        return provider.getCount() + a + b;
    }

    public static int scaleSum(int a, int b, int divisor, int offset) {
        // Integer arithmetic multiplies first and then truncates. For 7, 3, 2 and 1, 21 / 2 = 10,
        // plus 1 gives 11. A divisor of 0 throws ArithmeticException, and a large product can
        // overflow before the division.
        return (a * b / divisor) + offset;
    }

    public static int sumFour(int a, int b, int c, int d) {
        // An int sum past Integer.MAX_VALUE wraps to a negative value.
        return a + b + c + d;
    }

    public static float scaleOffset(float value, float threshold, float divisor, float offset) {
        // For 5, 2, 3 and 1 this gives 3 * (5 - 2) + 1 = 10.
        return (divisor * (value - threshold)) + offset;
    }

    // Logging
    public static void logInfoBoolean(String message, boolean val, String tag) {
        // The boolean is written as "true" or "false" after the message.
        Log.i(tag, message + val);
    }

    public static void logInfoConcat(String prefix, int val, String tag) {
        Log.i(tag, prefix + val);
    }

    public static void logInfoTwo(String prefix, String suffix, String tag) {
        Log.i(tag, prefix + suffix);
    }

    public static void logWarning(int capacity, String a, String b, String c, String tag) {
        StringBuilder sb = new StringBuilder(capacity);
        sb.append(a);
        sb.append(b);
        sb.append(c);
        Log.w(tag, sb.toString());
    }

    public static void logAppended(StringBuilder builder, String msg, String tag) {
        builder.append(msg);
        // Logs everything the builder holds, including text appended before this call.
        Log.i(tag, builder.toString());
    }

    public static void logInfoAppended(StringBuilder builder, int val, String tag) {
        builder.append(val);
        Log.i(tag, builder.toString());
    }

    public static void logInfoFlag(StringBuilder builder, boolean flag, String tag) {
        builder.append(flag);
        Log.i(tag, builder.toString());
    }

    public static void logErrorMessage(Throwable thrown, StringBuilder builder, String tag) {
        // A throwable with no message adds "null" to the logged text.
        builder.append(thrown.getMessage());
        Log.e(tag, builder.toString());
    }

    public static void logInfoMessage(Throwable thrown, StringBuilder builder, String tag) {
        builder.append(thrown.getMessage());
        Log.i(tag, builder.toString());
    }

    public static void logWarnAppended(StringBuilder builder, String msg, String detail, String tag) {
        builder.append(msg);
        builder.append(detail);
        // Passes the built text first and the tag second, the reverse of the Log calls above.
        Logger.warn(builder.toString(), tag);
    }

    public static void logVerboseAppended(StringBuilder builder, String msg, String detail, String tag) {
        builder.append(msg);
        builder.append(detail);
        Logger.verbose(builder.toString(), tag);
    }

    // Preferences
    public static void putStringPreference(SharedPreferences prefs, String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // apply updates the in-memory preferences at once and writes to disk in the background,
        // reporting no failure to the caller.
        editor.apply();
    }

    // Map population (Integer / String keys)
    public static void putPageEntry(int startBound, int endBound, RequestBuilder requestBuilder, HashMap map, Integer key) {
        // A key already in the map has its old entry replaced. HashMap also accepts a null key.
        map.put(key, new PageEntry(startBound, endBound, requestBuilder));
    }

    public static void putPageTitle(int bound, String title, HashMap map, String key) {
        map.put(key, new PageTitle(bound, title));
    }

    // Graph options, collections and builders
    public static void addFunctionOption(String name, Integer value, List options) {
        options.add(new FunctionOption(name, value));
    }

    public static void addQueryOption(String name, String value, List options) {
        options.add(new QueryOption(name, value));
    }

    public static void addAllToSet(HashSet set, String a, String b, String c, String d) {
        // Duplicates are ignored, so the set grows by four or fewer.
        set.add(a);
        set.add(b);
        set.add(c);
        set.add(d);
    }

    public static RequestBuilder buildNamedRequest(String name) {
        return new RequestBuilder(name).prepare();
    }

    public static PubNubError buildPubNubError(int code, String message) {
        // Assembles the error with the given code and message in one builder chain.
        return PubNubError.builder()
                .errorCode(code)
                .message(message)
                .build();
    }
}
