/*
 * Compound self-preview view that inflates tele_health_self_view and toggles its child views. It
 * switches between the camera container and a muted placeholder. The virtual icon shows only while
 * isVirtualEnabled is set, so that flag should be set before showCamOnly or setVirtualIcon runs.
 * Audio and video on/off state lives in the isSelected flag of the switch ImageViews, not in
 * fields. It also wires click, HD and blur listeners and moves two guidelines when the orientation
 * changes.
 */
package com.pelrarex.Base.teleHealthLandingScreen

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.base.core.extensions.subscribeClicks
import app.base.core.extensions.updateGuidePercent
import com.pelrarex.Base.R
import com.pelrarex.Base.view.RobotoSwitch
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * The JvmOverloads constructors let the view be inflated from XML as well as built in code.
 */
class TeleHealthSelfView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        // Attaching to this view makes the inflated children its own, so every findViewById below
        // depends on this running first.
        LayoutInflater.from(context).inflate(R.layout.tele_health_self_view, this, true)
    }

    var isVideoOn = false
    var isAudioOn = false
    var isVirtualEnabled: Boolean = false
    var isHdEnabled: Boolean = false
    var isBlurEnabled: Boolean = false

    // Moves the guidelines to fit the current orientation
    public override fun onConfigurationChanged(newConfig: Configuration?) {
        // Orientation comes from the resources configuration, not newConfig. In portrait the
        // guidelines sit at 21% and 79% of the width, so on a 1000px view that is 210px and 790px.
        // In landscape they sit at 1% and 35%.
        if (isPortrait()) {
            val guideline = findViewById<Guideline>(R.id.vertical_guideline)!!
            guideline.updateGuidePercent(.21f)
            val guidelineLeft = findViewById<Guideline>(R.id.vertical_guideline_left)!!
            guidelineLeft.updateGuidePercent(.79f)
        } else {
            val guideline = findViewById<Guideline>(R.id.vertical_guideline)!!
            guideline.updateGuidePercent(.01f)
            val guidelineLeft = findViewById<Guideline>(R.id.vertical_guideline_left)!!
            guidelineLeft.updateGuidePercent(.35f)
        }
        // A redraw and relayout are requested so the new guideline percents take effect.
        invalidate()
        requestLayout()
    }

    /**
     * This only ever shows ivVirtual, and only when isVirtualEnabled is set, so an icon that is
     * already visible stays visible.
     */
    fun showCamOnly() {
        findViewById<ImageView>(R.id.ivMuteCam)!!.visibility = View.GONE
        findViewById<FrameLayout>(R.id.blankContainer)!!.visibility = View.GONE
        findViewById<FrameLayout>(R.id.camContainer)!!.visibility = View.VISIBLE

        if (isVirtualEnabled) findViewById<ImageView>(R.id.ivVirtual)!!.visibility = View.VISIBLE
    }


    // The passed function is called without arguments on each click
    fun setBeautifyClickListener(compositeDisposable: CompositeDisposable, function: () -> Unit) {
        // If ivVirtual is missing, the safe call skips wiring and no click is delivered.
        findViewById<ImageView>(R.id.ivVirtual)?.subscribeClicks(compositeDisposable) { function() }
    }

    fun setCloseClickListener(compositeDisposable: CompositeDisposable, function: () -> Unit) {
        findViewById<ImageView>(R.id.ivClose)?.subscribeClicks(compositeDisposable) { function() }
    }

    fun setAudioClickListener(compositeDisposable: CompositeDisposable) {
        // Audio toggles its own selected state and tells the caller nothing, unlike video, which
        // hands each click to the caller's function.
        findViewById<ImageView>(R.id.audioSwitch)?.subscribeClicks(compositeDisposable) {
            setAudioSelected(!(findViewById<ImageView>(R.id.audioSwitch)?.isSelected ?: false))
        }
    }

    fun setVideoClickListener(compositeDisposable: CompositeDisposable, function: () -> Unit) {
        findViewById<ImageView>(R.id.videoSwitch)?.subscribeClicks(compositeDisposable) { function() }
    }

    /**
     * This only forwards to findViewById and does no caching.
     */
    fun findCachedViewById(id: Int): View? = findViewById(id)

    fun isPortrait(): Boolean {
        return context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
    }

    fun setVideoSelected(selected: Boolean) {
        findViewById<ImageView>(R.id.videoSwitch)?.isSelected = selected
    }

    fun setAudioSelected(selected: Boolean) {
        findViewById<ImageView>(R.id.audioSwitch)?.isSelected = selected
    }

    fun isVideoSelected(): Boolean {
        // Returns false when videoSwitch is absent.
        return  findViewById<ImageView>(R.id.videoSwitch)?.isSelected ?: false
    }

    fun setVirtualIcon() {
        // Both conditions must hold, so a selected video with isVirtualEnabled false still hides
        // the icon.
        if (findViewById<ImageView>(R.id.videoSwitch)?.isSelected == true && isVirtualEnabled){
            findViewById<ImageView>(R.id.ivVirtual)!!.visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.ivVirtual)!!.visibility = View.GONE
        }
    }

    /**
     * This reverses showCamOnly and always hides ivVirtual, whatever isVirtualEnabled is.
     */
    fun showMutedCam() {
        findViewById<ImageView>(R.id.ivMuteCam)!!.visibility = View.VISIBLE
        findViewById<FrameLayout>(R.id.camContainer)!!.visibility = View.GONE
        findViewById<FrameLayout>(R.id.blankContainer)!!.visibility = View.VISIBLE
        findViewById<ImageView>(R.id.ivVirtual)!!.visibility = View.GONE
    }

    /**
     * The switch listener handles checked changes, and the row listener handles taps on the
     * surrounding layout.
     */
    fun setHdCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?, clickListener: OnClickListener) {
        findViewById<RobotoSwitch>(R.id.hdSwitch)?.setOnCheckedChangeListener(listener)
        findViewById<LinearLayout>(R.id.hdSwitchLayout)?.setOnClickListener(clickListener)
    }

    fun setBlurCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?, clickListener: OnClickListener) {
        findViewById<RobotoSwitch>(R.id.blurSwitch)?.setOnCheckedChangeListener(listener)
        findViewById<LinearLayout>(R.id.layout_blur)?.setOnClickListener(clickListener)
    }

    fun setHdChecked(checked: Boolean) {
        findViewById<RobotoSwitch>(R.id.hdSwitch)?.isChecked = checked
    }

    /**
     * This leaves blurSwitch unchanged and only enables the seek bar and sets its progress. A
     * listener attached through setBlurState still hears the progress change with fromUser false.
     */
    fun setBlurChecked(checked: Boolean, progress: Int) {
        findViewById<SeekBar>(R.id.seekbarBlur)?.isEnabled = checked
        findViewById<SeekBar>(R.id.seekbarBlur)!!.progress = progress
    }

    fun setBlurState(listener: SeekBar.OnSeekBarChangeListener, checked: Boolean, progress: Int) {
        // Checking the switch may fire a listener from setBlurCheckedChangeListener. The seek bar
        // listener is attached before progress is set, so it receives that programmatic change.
        findViewById<RobotoSwitch>(R.id.blurSwitch)!!.isChecked = checked
        findViewById<SeekBar>(R.id.seekbarBlur)!!.setOnSeekBarChangeListener(listener)
        findViewById<SeekBar>(R.id.seekbarBlur)!!.isEnabled = checked
        findViewById<SeekBar>(R.id.seekbarBlur)!!.progress = progress
    }
}
