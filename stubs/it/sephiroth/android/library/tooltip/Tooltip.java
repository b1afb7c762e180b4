// Stand-in for the sephiroth tooltip library: a text tooltip shown in a PopupWindow next to an anchor view, hidden
// after its duration or on a tap. The builder's one-letter fields and the other one-letter names are the ones the callers use.
package it.sephiroth.android.library.tooltip;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public final class Tooltip {
    private Tooltip() {
    }

    public enum Gravity { LEFT, RIGHT, TOP, BOTTOM, CENTER }

    /** A tooltip on screen (or that was). */
    public interface TooltipView {
        boolean isShown();
    }

    /** a: hidden by timeout or code, onTooltipClose: closed (fromUser, containsTouch), c: shown, d: hidden. */
    public interface Callback {
        void a(TooltipView view);

        void onTooltipClose(TooltipView view, boolean fromUser, boolean containsTouch);

        void c(TooltipView view);

        void d(TooltipView view);
    }

    public static final class Builder {
        public final int id;
        public CharSequence a;            // text
        public View b;                    // anchor
        public Gravity c = Gravity.BOTTOM;
        public int d;                     // close policy flags
        public long e;                    // show duration ms, 0 = until closed
        public long f;                    // show delay ms
        public boolean g;                 // overlay
        public long h;                    // fade duration ms
        public int i;                     // style resource
        public int j;                     // max width px, 0 = none
        public Callback k;
        public boolean m;                 // floating animation
        public Typeface n;
        private boolean built;

        public Builder(int id) {
            this.id = id;
        }

        /** Throws once the builder has been built. */
        public void throwIfCompleted() {
            if (built) {
                throw new IllegalStateException("Builder cannot be modified");
            }
        }

        /** Finishes the builder. */
        public Builder build() {
            built = true;
            return this;
        }
    }

    /** The tooltip itself; show() shows it, e() hides it; i0 is true while it is up. */
    public static class TooltipViewImpl extends TextView implements TooltipView {
        public boolean i0;
        private final Builder builder;
        private final PopupWindow popup;
        private final Handler handler = new Handler(Looper.getMainLooper());

        public TooltipViewImpl(Context context, Builder builder) {
            super(builder.i != 0 ? new android.view.ContextThemeWrapper(context, builder.i) : context);
            this.builder = builder;
            setText(builder.a);
            if (builder.n != null) setTypeface(builder.n);
            if (builder.j > 0) setMaxWidth(builder.j);
            int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
            setPadding(pad, pad, pad, pad);
            setTextColor(0xFFFFFFFF);
            setBackgroundColor(0xE0303030);
            popup = new PopupWindow(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            setOnClickListener(v -> {
                if (builder.k != null) builder.k.onTooltipClose(this, true, true);
                e();
            });
        }

        public void show() {
            handler.postDelayed(this::showNow, builder.f);
        }

        private void showNow() {
            View anchor = builder.b;
            if (anchor == null || anchor.getWindowToken() == null || i0) {
                return;
            }
            measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int[] at = new int[2];
            anchor.getLocationInWindow(at);
            int xOff = at[0] + (anchor.getWidth() - getMeasuredWidth()) / 2;
            int yOff;
            switch (builder.c) {
                case TOP: yOff = at[1] - getMeasuredHeight(); break;
                case LEFT: xOff = at[0] - getMeasuredWidth(); yOff = at[1]; break;
                case RIGHT: xOff = at[0] + anchor.getWidth(); yOff = at[1]; break;
                case CENTER: yOff = at[1] + (anchor.getHeight() - getMeasuredHeight()) / 2; break;
                default: yOff = at[1] + anchor.getHeight(); break;
            }
            popup.showAtLocation(anchor, android.view.Gravity.NO_GRAVITY, xOff, yOff);
            i0 = true;
            if (builder.k != null) builder.k.c(this);
            if (builder.e > 0) {
                handler.postDelayed(() -> {
                    if (i0 && builder.k != null) builder.k.a(this);
                    e();
                }, builder.e);
            }
        }

        public void e() {
            handler.removeCallbacksAndMessages(null);
            if (i0) {
                i0 = false;
                popup.dismiss();
                if (builder.k != null) builder.k.d(this);
            }
        }
    }
}
