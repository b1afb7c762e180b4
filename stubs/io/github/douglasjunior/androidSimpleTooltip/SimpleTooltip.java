// Stand-in for the SimpleTooltip library (io.github.douglasjunior.androidSimpleTooltip), whose
// minified copy (s.a.a.a.d) is not served: a PopupWindow shown beside an anchor view. Only the
// members the meeting screen and the meeting FTUX manager call.
package io.github.douglasjunior.androidSimpleTooltip;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public class SimpleTooltip implements PopupWindow.OnDismissListener {

    public interface OnDismissListener {
        void onDismiss(SimpleTooltip tooltip);
    }

    private final Builder builder;
    private final PopupWindow popup;
    private final View contentView;
    private boolean dismissed;

    private SimpleTooltip(Builder builder) {
        this.builder = builder;
        contentView = builder.contentView;
        if (builder.textViewId != 0 && builder.text != null) {
            View text = contentView.findViewById(builder.textViewId);
            if (text instanceof TextView) {
                ((TextView) text).setText(builder.text);
            }
        }
        contentView.setBackgroundColor(builder.backgroundColor);
        popup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, builder.focusable);
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setOutsideTouchable(builder.dismissOnOutsideTouch);
        popup.setTouchInterceptor((v, event) -> {
            boolean outside = event.getAction() == MotionEvent.ACTION_OUTSIDE;
            if (outside ? builder.dismissOnOutsideTouch
                    : builder.dismissOnInsideTouch && event.getAction() == MotionEvent.ACTION_UP) {
                dismiss();
                return true;
            }
            return outside && builder.modal;
        });
        popup.setOnDismissListener(this);
    }

    public void show() {
        View anchor = builder.anchorView;
        anchor.post(() -> {
            if (dismissed || anchor.getWindowToken() == null) {
                return;
            }
            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int w = contentView.getMeasuredWidth();
            int h = contentView.getMeasuredHeight();
            int[] loc = new int[2];
            anchor.getLocationOnScreen(loc);
            int x = loc[0] + (anchor.getWidth() - w) / 2;
            int y;
            switch (builder.gravity) {
                case Gravity.TOP:
                    y = loc[1] - h;
                    break;
                case Gravity.START:
                case Gravity.LEFT:
                    x = loc[0] - w;
                    y = loc[1] + (anchor.getHeight() - h) / 2;
                    break;
                case Gravity.END:
                case Gravity.RIGHT:
                    x = loc[0] + anchor.getWidth();
                    y = loc[1] + (anchor.getHeight() - h) / 2;
                    break;
                default:
                    y = loc[1] + anchor.getHeight();
            }
            popup.showAtLocation(anchor.getRootView(), Gravity.NO_GRAVITY, Math.max(0, x), Math.max(0, y));
        });
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    public void dismiss() {
        dismissed = true;
        popup.dismiss();
    }

    public <T extends View> T findViewById(int id) {
        return contentView.findViewById(id);
    }

    @Override
    public void onDismiss() {
        dismissed = true;
        if (builder.onDismissListener != null) {
            builder.onDismissListener.onDismiss(this);
        }
    }

    public static class Builder {
        private final Context context;
        private View anchorView;
        private View contentView;
        private int textViewId = android.R.id.text1;
        private CharSequence text = "";
        private int gravity = Gravity.BOTTOM;
        private boolean dismissOnInsideTouch = true;
        private boolean dismissOnOutsideTouch = true;
        private boolean modal;
        /**
         * showArrow and arrowHeight are only stored and never read, so this stub draws no arrow,
         * while the library draws an arrow between tooltip and anchor unless showArrow(false) is
         * set.
         */
        private boolean showArrow = true;
        private boolean focusable;
        /**
         * Defaults to 0, which is fully transparent here, while the library fills the tooltip with
         * its own default background color when none is given.
         */
        private int backgroundColor;
        private float arrowHeight;
        private OnDismissListener onDismissListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder anchorView(View anchorView) { this.anchorView = anchorView; return this; }

        public Builder gravity(int gravity) { this.gravity = gravity; return this; }

        public Builder dismissOnInsideTouch(boolean v) { this.dismissOnInsideTouch = v; return this; }

        public Builder dismissOnOutsideTouch(boolean v) { this.dismissOnOutsideTouch = v; return this; }

        public Builder modal(boolean modal) { this.modal = modal; return this; }

        public Builder showArrow(boolean showArrow) { this.showArrow = showArrow; return this; }

        public Builder focusable(boolean focusable) { this.focusable = focusable; return this; }

        public Builder backgroundColor(int color) { this.backgroundColor = color; return this; }

        public Builder arrowHeight(float arrowHeight) { this.arrowHeight = arrowHeight; return this; }

        public Builder text(CharSequence text) { this.text = text; return this; }

        public Builder onDismissListener(OnDismissListener l) { this.onDismissListener = l; return this; }

        public Builder contentView(int layoutRes) {
            this.contentView = LayoutInflater.from(context).inflate(layoutRes, null, false);
            this.textViewId = 0;
            return this;
        }

        public Builder contentView(int layoutRes, int textViewId) {
            this.contentView = LayoutInflater.from(context).inflate(layoutRes, null, false);
            this.textViewId = textViewId;
            return this;
        }

        public SimpleTooltip build() {
            if (anchorView == null) {
                throw new IllegalArgumentException("Anchor view not specified.");
            }
            if (contentView == null) {
                TextView tv = new TextView(context);
                tv.setId(android.R.id.text1);
                contentView = tv;
            }
            return new SimpleTooltip(this);
        }
    }
}
