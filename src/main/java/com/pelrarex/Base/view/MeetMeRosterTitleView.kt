/*
 * A people-list header that reuses the view_chat_title layout and builds its title from the
 * people_title_text resource and a count. Each constructor inflates the layout, records the
 * density and calls onCountChanged(0), so the header shows a zero count until the first
 * CountListener update or setTitle call. Unlike the chat header, it offers no controls for the
 * more icon. A configuration change reapplies margins, padding and the close drawable, but only
 * when the screen density differs from the stored one.
 */
package com.pelrarex.Base.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.meeting.event.CountListener
import com.pelrarex.Base.R

class MeetMeRosterTitleView : LinearLayout, CountListener {

    /**
     * Density from construction or the last configuration change, compared in
     * onConfigurationChanged to decide whether to relayout.
     */
    var density = 1.0f;

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.view_chat_title, this);
        density = resources.displayMetrics.density
        // Calling the listener method directly fills the title format with "0" before any real
        // count arrives.
        onCountChanged(0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_chat_title, this);
        density = resources.displayMetrics.density
        onCountChanged(0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(context).inflate(R.layout.view_chat_title, this);
        density = resources.displayMetrics.density
        onCountChanged(0)
    }

    public fun setUpNavigListener(listener: OnClickListener?) {
        val upNavigIcon = findViewById<ImageView>(R.id.upNavigIcon);
        // Passing null removes any click handler set earlier on the icon.
        upNavigIcon.setOnClickListener(listener);
    }

    public fun setTitle(title: String?) {
        val titleViewReference = findViewById<TextView>(R.id.chatTitleText);
        titleViewReference.text = title;
    }

    override fun onCountChanged(count: Int) {
        // For example, a count of 12 is passed as "12" into the people_title_text placeholder,
        // replacing any text from setTitle.
        val title = resources.getString(R.string.people_title_text, count.toString())
        val titleViewReference = findViewById<TextView>(R.id.chatTitleText);
        titleViewReference.text = title
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)

        val newDensity = resources.displayMetrics.density;
        // Orientation changes that keep the same density skip the relayout below.
        val layoutChanged = (density != newDensity);
        density = newDensity;

        if (layoutChanged) {
            val titleLyt = findViewById<LinearLayout>(R.id.titleLyt);
            val params: MarginLayoutParams = titleLyt.getLayoutParams() as MarginLayoutParams
            params.leftMargin = resources.getDimensionPixelSize(R.dimen.size_10)
            params.rightMargin = resources.getDimensionPixelSize(R.dimen.size_56)
            titleLyt.setLayoutParams(params)

            val iconParams = findViewById<ImageView>(R.id.upNavigIcon).layoutParams as MarginLayoutParams
            iconParams.leftMargin = resources.getDimensionPixelSize(R.dimen.size_8)
            findViewById<ImageView>(R.id.upNavigIcon).setImageResource(R.drawable.cross_close_dark_blue)
            // Setting the mutated params back requests a layout, so the new left margin is
            // applied.
            findViewById<ImageView>(R.id.upNavigIcon).layoutParams =
                iconParams
            // Equal size_10 padding on all four sides enlarges the icon's touch area around the
            // close drawable.
            findViewById<ImageView>(R.id.upNavigIcon).setPadding(
                resources.getDimensionPixelSize(R.dimen.size_10),
                resources.getDimensionPixelSize(R.dimen.size_10),
                resources.getDimensionPixelSize(R.dimen.size_10),
                resources.getDimensionPixelSize(R.dimen.size_10)
            )
            findViewById<ImageView>(R.id.upNavigIcon).setImageResource(R.drawable.cross_close_dark_blue)
        }
    }
}
