/*
 * Static Android UI helpers for views, dialogs, bitmaps, the clipboard, code formatting and
 * starting activities; the class keeps no state beyond its constants. Most methods change the
 * objects passed in, such as view flags, window attributes, text views, or the input bitmap, which
 * may be recycled. One chain runs from adjustLayout to setConsentText, and its link spans call
 * startActivitySafely when tapped. applyDialogWindowParams and setBottomWindowLayout both take
 * their width from setDialogWidth and then write the attributes back to the window.
 */
package app.meeting;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.alerts.DateFormats;

import com.pelrarex.Base.R;
import com.pelrarex.Base.entry.SplashActivity;
import com.microsoft.intune.mam.client.content.MAMClipboard;

import java.io.ByteArrayOutputStream;

/**
 * UI helper methods.
 */
public class UiUtils {
    public static final String TAG = "n";

    /**
     * The flags go straight to InputMethodManager.showSoftInput, and the view's own context
     * supplies the system service.
     */
    public static void showKeyboard(android.view.View view, int flags) {
        ((android.view.inputmethod.InputMethodManager) view.getContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE)).showSoftInput(view, flags);
    }

    /**
     * Default Animation duration for Fade In and Fade Out animations
     */
    private static final long DEFAULT_FADE_ANIMATION_DURATION_MILLIS = 500;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an Activity, such as an
     * application context. MAIN plus LAUNCHER makes the intent look like a launcher start.
     */
    public static void startSplashActivity(final Context context) {
        final Intent intent = new Intent(context, SplashActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /* removes the lightstatus bar flag from the view */
    public static void clearLightStatusBar(View view) {
        // Read, mask and write back, so only the light status bar bit is cleared and every other
        // system UI flag stays as it was.
        int systemUi = view.getSystemUiVisibility();
        systemUi &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        view.setSystemUiVisibility(systemUi);
    }

    /**
     * The clip is set through MAMClipboard rather than directly on the ClipboardManager. The label
     * is fixed, and only the text varies.
     */
    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("label", text);
        MAMClipboard.setPrimaryClip(clipboardManager, clip);
    }

    /**
     * Walks the tree depth first and recurses into nested groups, so every descendant gets the
     * state. The viewGroup passed in is not itself enabled or disabled.
     */
    public static void setChildrenEnabled(boolean enabled, ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            final View child = viewGroup.getChildAt(i);
            child.setEnabled(enabled);
            if (child instanceof ViewGroup) {
                setChildrenEnabled(enabled, (ViewGroup) child);
            }
        }
    }

    /**
     * PNG is lossless, so the quality value of 100 has no effect. Base64.DEFAULT wraps its output
     * with line breaks. A null bitmap returns null, not an empty string.
     */
    public static String bitmapToBase64(final Bitmap bitmap) {
        if (bitmap != null) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
        } else {
            return null;
        }
    }

    /**
     * Before it animates, the start listener makes the view visible and sets its alpha to 0. That
     * way a view that was GONE or INVISIBLE shows up and fades from fully clear.
     */
    public static void fadeIn(final View view) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        anim.setDuration(DEFAULT_FADE_ANIMATION_DURATION_MILLIS);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
                view.setAlpha(0);
            }
        });
        anim.start();
    }

    /**
     * The view becomes GONE only when the animation ends, so it stops taking layout space. Its
     * alpha is left at 0, and fadeIn resets it.
     */
    public static void fadeOut(final View view) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        anim.setDuration(DEFAULT_FADE_ANIMATION_DURATION_MILLIS);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
            }
        });
        anim.start();
    }

    /**
     * scaleBitmapForDensity scales the input bitmap to the device's screen density,
     * recycling the input bitmap when a new one is created.
     */
    public static Bitmap scaleBitmapForDensity(Context context, Bitmap bitmap) {
        // scale relative to a density of 3
        float scale = context.getResources().getDisplayMetrics().density / 3;
        // The reference density is 3. Density 3 returns the same bitmap, and the input is not
        // recycled.
        if (scale == 1) {
            return (bitmap);
        }

        // Example: density 2 gives a scale of about 0.667, so a 300x150 bitmap becomes 200x100.
        // Truncating to int rounds down.
        int dstWidth = (int) (bitmap.getWidth() * scale);
        int dstHeight = (int) (bitmap.getHeight() * scale);

        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, dstWidth, dstHeight, true);
        // When a new bitmap comes back, the input is recycled, so callers must use only the
        // returned bitmap. When createScaledBitmap returns the same instance, it must not be
        // recycled.
        if (scaledBitmap != bitmap) {
            bitmap.recycle();
            bitmap = scaledBitmap;
        }

        return bitmap;
    }

    /**
     * A null code returns an empty string, and all whitespace is removed first. Five characters or
     * fewer come back ungrouped.
     */
    public static String formatCode(String code) {
        if (code == null) {
            return "";
        }
        String noSpaceCode = code.replaceAll("\\s", "");
        int firstGroupDigit = 3;
        int len = noSpaceCode.length();
        // split into space separated groups of three or four characters
        if (len <= 5) {
            return noSpaceCode;
        }
        // The first group has four characters only when the length is a multiple of 4. Otherwise
        // it has three.
        if (len % 4 == 0) {
            firstGroupDigit = 4;
        }
        StringBuilder codeBuilder = new StringBuilder(noSpaceCode);

        // insertedCount offsets each insert position, because every space already added makes the
        // builder one longer than noSpaceCode.
        int index = firstGroupDigit;
        int insertedCount = 0;
        while (index < len) {
            codeBuilder.insert(index + insertedCount, " ");
            // A group of 4 is taken when the rest divides by 4, and a group of 3 otherwise.
            // Example: for length 10, a space goes at 3; 7 remain, so the next space is at 6
            // (builder index 7); 4 remain, so stop, giving "123 456 7890". Length 8 gives "1234
            // 5678", and length 7 gives "123 4567".
            index += (len - index) % 4 == 0 ? 4 : 3;
            insertedCount++;
        }

        return codeBuilder.toString();
    }

    public static Spanned htmlToSpanned(String html) {
        // FROM_HTML_MODE_LEGACY separates block elements with blank lines. This Html.fromHtml
        // overload needs API 24 or later.
        Spanned spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        return spanned;
    }

    public static void dismissDialog(Dialog dialog) {
        // Null-safe, and a dialog that is not showing is left alone.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * A null fragment counts as not added.
     */
    public static boolean isFragmentAdded(Fragment fragment) {
        return ((fragment != null) && fragment.isAdded());
    }

    /**
     * Only ActivityNotFoundException is caught; it is logged and shown as a short toast. Any other
     * exception from startActivity still propagates.
     */
    static public void startActivitySafely(Context context,
                                           Intent intent,
                                           String errorMessage,
                                           boolean finishCallingActivity) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, errorMessage);
            Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();

            // When finishCallingActivity is true, context must be an Activity, or the cast fails.
            if (finishCallingActivity) {
                ((Activity)context).finish();
            }
        }
    }

    /**
     * Set TextView enabled state, its text color and its top icon
     *
     * @param enabledOptionEntry whether the entry is enabled
     * @param optionEntry        the TextView to update
     * @param context            used to resolve the colors
     * @param optionDrawable     the icon shown above the text
     */
    public static void setTextViewEnabled(boolean enabledOptionEntry, TextView optionEntry,
                                          final Context context,
                                          final Drawable optionDrawable) {
        // A null TextView is ignored. When the TextView is non-null, optionDrawable must be
        // non-null.
        if (optionEntry != null) {
            optionEntry.setEnabled(enabledOptionEntry);

            int color = 0;
            if (enabledOptionEntry) {
                color = context.getResources().getColor(R.color.more_options);
            } else {
                color = context.getResources().getColor(R.color.more_options_text_disabled);
            }

            Drawable drawable = optionDrawable;
            int height = drawable.getIntrinsicHeight();
            // setCompoundDrawables draws a drawable with the bounds it already has, so bounds are
            // set to the intrinsic size first.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), height);
            optionEntry.setCompoundDrawables(null, drawable, null, null);
            optionEntry.setTextColor(color);
        }
    }

    /*
     * Adds the lightStatusBar flag from the view
     */
    public static void setLightStatusBar(View view) {
        // The mirror of clearLightStatusBar: only the light status bar bit is set, and the other
        // flags are kept.
        int systemUi = view.getSystemUiVisibility();
        systemUi |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        view.setSystemUiVisibility(systemUi);
    }

    // set the consent text and implement the terms and privacy click actions
    public static void setConsentText(Context context, final TextView textView) {

        SpannableString terms = null;
        // Each of the two strings is styled as a whole: clickable, underlined through
        // updateDrawState, white and bold.
        terms = new SpannableString(context.getResources().getString(R.string.terms));
        ClickableSpan termsSpanText = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint tp) {
                super.updateDrawState(tp);
                tp.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                String url = "https://www.meetly.example/terms-and-conditions";
                Intent urlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                Log.i(TAG, "Launching the Meetly Terms of service in browser");
                // The terms and privacy spans both go through startActivitySafely with finish set
                // to false. Without a browser, the user gets the browserNotFound toast and stays
                // on the screen.
                startActivitySafely(context, urlIntent, context.getResources().getString(
                        R.string.browserNotFound), false);
            }
        };

        SpannableString privacy = null;
        privacy = new SpannableString(context.getResources().getString(R.string.privacy));
        ClickableSpan privacySpanText = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint tp) {
                super.updateDrawState(tp);
                tp.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                String url = "https://www.meetly.example/privacy-policy";
                Intent urlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                Log.i(TAG, "Launching the Meetly privacy policy in browser");
                startActivitySafely(context, urlIntent, context.getResources().getString(
                        R.string.browserNotFound), false);
            }
        };

        // SPAN_EXCLUSIVE_EXCLUSIVE covers exactly the inserted word, so text typed at either edge
        // would not inherit the link.
        terms.setSpan(termsSpanText, 0, terms.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        terms.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.
                        white)),
                0, terms.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        terms.setSpan(new StyleSpan(Typeface.BOLD), 0, terms.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        privacy.setSpan(privacySpanText, 0, privacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacy.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.
                        white)),
                0, privacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        privacy.setSpan(new StyleSpan(Typeface.BOLD), 0, privacy.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //merge the terms and privacy text
        CharSequence mergedTermsAndPrivacyText = TextUtils.expandTemplate(
                context.getResources().getString(R.string.implicit_consent), terms, privacy);

        // The template's ^1 and ^2 placeholders receive the terms and privacy strings.
        // expandTemplate keeps their spans in the result.
        textView.setText(mergedTermsAndPrivacyText);
        // as the terms and privacy text is spanable, set ContentDescription to the plain text
        // to ensure accessibility
        textView.setContentDescription(mergedTermsAndPrivacyText.toString());

        //As the span text doesn't pickup the on click, setting the movement method to listen to click event
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        //Remove the highlight color when the user clicks on a particular link
        textView.setHighlightColor(Color.TRANSPARENT);

        // When DateFormats.isAccessibilityEnabled returns true, the whole view also gets a
        // TermsClickListener, on top of the per-span clicks.
        if (DateFormats.isAccessibilityEnabled(context)) {
            textView.setOnClickListener(new TermsClickListener(context));
        }
    }

    /**
     * Prepares an event overlay (PresenterActivity's connecting screens) the way the attendee and
     * connecting screens prepare theirs: the disclaimer inside root gets the consent text.
     */
    public static void adjustLayout(Context context, View root) {
        // root must contain a TextView with the id disclaimer.
        TextView disclaimer = root.findViewById(R.id.disclaimer);
        setConsentText(context, disclaimer);
    }

    /**
     * Set the width of the dialog to fit the screen
     *
     * @param context is for getting other properties
     * @param params  is LayoutParam
     */
    public static void setDialogWidth(Context context, WindowManager.LayoutParams params) {
        // Only the ordinal of the orientation value is checked. Ordinal 0 uses full width on
        // phones and the window_width dimension on tablets, and ordinals 1 and 2 always use
        // window_width. Any other ordinal leaves params.width unchanged.
        int ordinal = DateFormats.getScreenOrientation(context).ordinal();
        switch (ordinal) {
            case 0:
                params.width = DateFormats.isTablet(context) ?
                        context.getResources().getDimensionPixelSize(R.dimen.window_width) :
                        WindowManager.LayoutParams.MATCH_PARENT;
                break;

            case 1:
            case 2:
                params.width = context.getResources().getDimensionPixelSize(R.dimen.window_width);
                break;

        }
    }

    /**
     * A null dialog or window does nothing. A height of 0 keeps the current height, and any other
     * value, including negative layout constants, is applied.
     */
    public static void applyDialogWindowParams(Dialog dialog, int height){
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                setDialogWidth(dialog.getContext(), params);

                if (height != 0) {
                    params.height = height;
                }

                // The changes are made on a copy of the attributes, so setAttributes is what
                // applies the width, height and dim to the window.
                params.dimAmount = 0.6f;

                window.setAttributes(params);
            }
        }
    }

    /**
     * For dialogs that should be aligned to the bottom of the screen
     */
    public static void setBottomWindowLayout(Context context, Window window) {
        // The window is pinned to the bottom and centred horizontally, with its height wrapping
        // its content. The width follows the same rules as other dialogs, and setAttributes
        // applies the result.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.6f;

        UiUtils.setDialogWidth(context, lp);

        window.setAttributes(lp);
    }
}
