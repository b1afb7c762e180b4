package com.pelrarex.Base.presentationlogic.meeting.media.lowdatamode

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import com.rensatia.utils.ImageLoader

/** Initials of a name: the first letter of its first and last words, upper case ("Ann Lee" = "AL"). */
internal fun initialsOf(name: String): String {
    val words = name.trim().split(Regex("\\s+")).filter { it.isNotEmpty() }
    return when (words.size) {
        0 -> ""
        1 -> words[0].take(1)
        else -> words.first().take(1) + words.last().take(1)
    }.uppercase()
}

/** A text view showing a participant's initials. */
class InitialsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    init {
        gravity = Gravity.CENTER
    }

    fun initialSetting(name: String) {
        text = initialsOf(name)
    }
}

/** A grey circle with the initials of [name] in white. */
private class InitialsDrawable(name: String) : Drawable() {
    private val initials = initialsOf(name)
    private val circle = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.GRAY }
    private val text = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
    }

    override fun draw(canvas: Canvas) {
        val radius = minOf(bounds.width(), bounds.height()) / 2f
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, circle)
        text.textSize = radius * 0.8f
        canvas.drawText(initials, bounds.exactCenterX(), bounds.exactCenterY() - (text.descent() + text.ascent()) / 2, text)
    }

    override fun setAlpha(alpha: Int) {
        circle.alpha = alpha
        text.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        circle.colorFilter = colorFilter
        text.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}

/** Shows the recipient's initials in place of a picture, cancelling a load still running for this view. */
fun ImageView.loadRecipientImage(imageLoader: ImageLoader, name: String) {
    imageLoader.cancelImageRequest(this)
    setImageDrawable(InitialsDrawable(name))
}
