/*
 * A chat header view inflated from view_chat_title, with an up-navigation icon, a title text and a
 * "more" icon. Every constructor inflates the layout, records the screen density and disables the
 * more icon, which then stays disabled until setMoreEnabled(true) is called. The title is either
 * set directly or rebuilt from a count through the CountListener callback, and whichever call
 * comes last wins. On a configuration change the stored density is compared with the new one, and
 * updateTitleLayout reapplies margins, padding and the close drawable only when it differs.
 */
package com.pelrarex.Base.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.meeting.event.CountListener
import com.pelrarex.Base.R

class ChatTitleView : LinearLayout, CountListener {

    /**
     * Density seen at construction or at the last configuration change; the 1.0 default is
     * overwritten by every constructor before any comparison uses it.
     */
    var density = 1.0f;

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.view_chat_title, this);
        density = resources.displayMetrics.density;
        setMoreEnabled(false)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_chat_title, this);
        density = resources.displayMetrics.density;
        setMoreEnabled(false)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(context).inflate(R.layout.view_chat_title, this);
        density = resources.displayMetrics.density;
        setMoreEnabled(false)
    }

    fun setUpNavigListener(listener: OnClickListener?) {
        // The !! throws if the inflated layout lacks this id, and passing null removes any click
        // handler set earlier.
        val upNavigIcon = findViewById<ImageView>(R.id.upNavigIcon)!!;
        upNavigIcon.setOnClickListener(listener);
    }

    /**
     * Visibility is applied before the handler is attached, and the enabled state is left as it
     * was, so the handler only runs once setMoreEnabled(true) has been called.
     */
    fun setMoreListener(show: Boolean, listener: OnClickListener) {
        setMoreVisible(show);
        val moreIcon = findViewById<ImageView>(R.id.iv_more)!!;
        moreIcon.setOnClickListener(listener);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden icon takes no space in the title row.
     */
    fun setMoreVisible(show: Boolean) {
        if (show) {
            findViewById<ImageView>(R.id.iv_more)!!.visibility = View.VISIBLE;
        } else {
            findViewById<ImageView>(R.id.iv_more)!!.visibility = View.GONE;
        }
    }

    fun setMoreEnabled(isEnabled: Boolean) {
        val moreIcon = findViewById<ImageView>(R.id.iv_more)!!;
        moreIcon.isEnabled = isEnabled;
    }

    /**
     * In private chat mode a one-to-one conversation is open: the more icon, which opens the
     * participant picker, is hidden until the public chat is shown again.
     */
    fun setPrivateChatMode(privateChat: Boolean) {
        setMoreVisible(!privateChat)
    }

    public fun setTitle(title: String?) {
        val titleViewReference = findViewById<TextView>(R.id.chatTitleText)!!;
        titleViewReference.text = title;
    }

    override fun onCountChanged(count: Int) {
        // The count is passed as text into the chat_dilog_title format resource, so a count of 3
        // fills its placeholder with "3"; this overwrites any title set through setTitle.
        val title = resources.getString(R.string.chat_dilog_title, count.toString())
        val titleViewReference = findViewById<TextView>(R.id.chatTitleText)!!;
        titleViewReference.text = title
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)

        val newDensity = resources.displayMetrics.density;
        // Only a density change triggers the relayout; for example, rotating without a density
        // change leaves the margins untouched.
        val layoutChanged = (density != newDensity);
        density = newDensity;

        if (layoutChanged) {
            updateTitleLayout();
        }
    }

    /**
     * Sets the title row margins to size_10 on the left and size_56 on the right, then gives the
     * up icon a size_8 left margin, size_10 padding on every side and the close drawable.
     */
    fun updateTitleLayout() {
        val titleLyt = findViewById<LinearLayout>(R.id.titleLyt)!!;
        val params: MarginLayoutParams = titleLyt.getLayoutParams() as MarginLayoutParams
        params.leftMargin = resources.getDimensionPixelSize(R.dimen.size_10)
        params.rightMargin = resources.getDimensionPixelSize(R.dimen.size_56)
        titleLyt.setLayoutParams(params)

        (findViewById<ImageView>(R.id.upNavigIcon)!!.layoutParams as? MarginLayoutParams)?.leftMargin =
            resources.getDimensionPixelSize(R.dimen.size_8)
        findViewById<ImageView>(R.id.upNavigIcon)!!.setImageResource(R.drawable.cross_close_dark_blue)
        // Assigning the same params back makes the view request a layout, so the left margin
        // changed in place above takes effect.
        findViewById<ImageView>(R.id.upNavigIcon)!!.layoutParams =
            findViewById<ImageView>(R.id.upNavigIcon)!!.layoutParams
        findViewById<ImageView>(R.id.upNavigIcon)!!.setPadding(
            resources.getDimensionPixelSize(R.dimen.size_10),
            resources.getDimensionPixelSize(R.dimen.size_10),
            resources.getDimensionPixelSize(R.dimen.size_10),
            resources.getDimensionPixelSize(R.dimen.size_10)
        )
        findViewById<ImageView>(R.id.upNavigIcon)!!.setImageResource(R.drawable.cross_close_dark_blue)

    }
}
