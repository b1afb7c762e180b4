package com.pelrarex.Base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.pelrarex.Base.R;

import app.StyleableIds;

import java.util.HashMap;

/**
 * The MenuOption custom view
 */
public final class MenuOption extends FrameLayout {

    /**
     * The Title view.
     */
    public RobottoTextView titleView;
    /**
     * The Description view.
     */
    public RobottoTextView descriptionView;
    /**
     * The Leading icon view.
     */
    public ImageView leadingIconView;
    /**
     * The Switch view.
     */
    public RobotoSwitch switchView;

    /**
     * Instantiates a new Menu option.
     *
     * @param context the context
     */
    public MenuOption(Context context) {
        // All three constructors go through init, so the child views exist however the option is
        // created.
        super(context);
        init(context, null);
    }

    /**
     * Instantiates a new Menu option with the specified attributes.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public MenuOption(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Instantiates a new Menu option with the specified attributes and style.
     *
     * @param context  the context
     * @param attrs    the attrs
     * @param defStyle the default style to apply to this view
     */
    public MenuOption(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Sets description.
     *
     * @param description the description
     */
    private void setDescription(String description) {
        // A null or empty description hides the view, and any non-empty text shows it again.
        if (TextUtils.isEmpty(description)) {
            if (descriptionView != null) {
                descriptionView.setVisibility(View.GONE);
            }
        } else {
            if (descriptionView != null) {
                descriptionView.setVisibility(View.VISIBLE);
            }
            if (descriptionView != null) {
                descriptionView.setText(description);
            }
        }
    }

    /**
     * Sets leading icon.
     *
     * @param resID the res iD
     */
    private void setLeadingIcon(int resID) {
        if (leadingIconView != null) {
            leadingIconView.setImageResource(resID);
        }
    }

    /**
     * Sets switch visibility.
     *
     * @param visibility the visibility
     */
    private void setRobotoSwitchVisibility(int visibility) {
        if (switchView != null) {
            switchView.setVisibility(visibility);
        }
    }

    /**
     * Inits all needed components.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public final void init(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is attached to this FrameLayout, so the returned view is this and the lookups
        // below search its children.
        View view = inflater.inflate(R.layout.layout_meeting_item, this, true);

        titleView = view.findViewById(R.id.option_label);
        descriptionView = view.findViewById(R.id.option_description);
        leadingIconView = view.findViewById(R.id.leading_icon);
        switchView = view.findViewById(R.id.rb_switch);
        // retrieve values from the xml file
        if (attrs != null) {
            // The indices read below refer to positions in StyleableIds.MeetingsItem, so
            // reordering that array changes which attribute feeds which setter.
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.MeetingsItem);


            setTitle(a.getString(2));
            setDescription(a.getString(1));
            setLeadingIcon(a.getResourceId(0, 0));
            // When the attribute is absent, the switch gets visibility 0, which setVisibility
            // treats as VISIBLE.
            setRobotoSwitchVisibility(a.getInt(3, 0));
            // The TypedArray must be recycled once all values have been read.
            a.recycle();
        }
    }

    /**
     * Returns the title of the option
     *
     * @return the title
     */
    public final String getTitle() {
        AppCompatTextView appCompatTextView = titleView;
        // When titleView is null, String.valueOf returns the text "null" rather than a null
        // reference.
        return String.valueOf(appCompatTextView != null ? appCompatTextView.getText() : null);
    }

    /**
     * Sets the option title
     *
     * @param title the title
     */
    public final void setTitle(String title) {
        TextView textView = titleView;
        if (textView != null) {
            textView.setText(title);
        }
    }

    /**
     * Returns the switch view
     *
     * @return the switch view
     */
    public final RobotoSwitch getSwitchView() {
        return switchView;
    }

    /**
     * Cache of views already looked up by id
     */
    public HashMap _$_findViewCache;

    /**
     * Finds the view with the given id, caching the result.
     *
     * @param resource the view id
     * @return the view
     */
    public View findCachedViewById(int resource) {
        // The cache is created on first use. A lookup that finds nothing stores null, so that id
        // is searched again on every call.
        if (this._$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
        View initview = (View) _$_findViewCache.get(resource);

        if (initview == null) {
            initview = findViewById(resource);
            _$_findViewCache.put(resource, initview);
        }
        return initview;
    }
}
