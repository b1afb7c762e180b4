/*
 * Applies the selected or the default styling to the speaker, gallery and people options of the
 * meeting layout setting. Both styles are stateless singleton function objects exposed as
 * properties. setupLayoutSelectionView calls one of them on each of the three views, so at most
 * one view ends up selected.
 */
package com.pelrarex.Base.presentationlogic.settings

import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.MeetingLayoutSettingBinding
import com.pelrarex.Base.presentationlogic.settings.meetinglayout.MeetingLayout

class SettingsUIUtils {
    /**
     * These properties point at the private companion objects, so every instance shares the same
     * two stylers.
     */
    val setSettingsLayoutDefaultStyle: (TextView) -> Unit = DefaultStyleSetter
    val setSettingsLayoutSelectedStyle: (TextView) -> Unit = SelectedStyleSetter

    /** Marks the view of [selected] as chosen and the other two layout views as not. */
    fun setupLayoutSelectionView(binding: MeetingLayoutSettingBinding, selected: MeetingLayout) {
        // All three views are restyled on every call, which resets the view chosen before. For
        // selected = GALLERY, the gallery view gets the selected style and the speaker and people
        // views get the default.
        mapOf(
            MeetingLayout.SPEAKER to binding.tvSpeakerView,
            MeetingLayout.GALLERY to binding.tvGalleryView,
            MeetingLayout.PEOPLE to binding.tvPeopleView
        ).forEach { (layout, view) ->
            if (layout == selected) setSettingsLayoutSelectedStyle(view) else setSettingsLayoutDefaultStyle(view)
        }
    }

    companion object {
        private object DefaultStyleSetter : (TextView) -> Unit {
            override fun invoke(view: TextView) {
                view.isSelected = false
                // Colours are resolved with a null theme. The default look uses a plain background
                // colour, where the selected look sets a drawable.
                view.setTextColor(view.context.resources.getColor(R.color.blackTextColor, null))
                view.setBackgroundColor(
                    view.context.resources.getColor(
                        R.color.meeting_layout_background_color, null
                    )
                )
                // Index 1 of compoundDrawables is the top drawable, which is tinted to match the
                // text.
                view.compoundDrawables[1].setTint(
                    view.context.resources.getColor(R.color.blackTextColor, null)
                )
            }
        }

        private object SelectedStyleSetter : (TextView) -> Unit {
            override fun invoke(view: TextView) {
                view.isSelected = true
                view.setTextColor(view.context.resources.getColor(R.color.selected_setting_color, null))
                view.background = ResourcesCompat.getDrawable(
                    view.context.resources,
                    R.drawable.background_video_layout_selected,
                    null
                )
                // This uses the same top-drawable index as the default style, so switching styles
                // retints the same icon.
                view.compoundDrawables[1].setTint(
                    view.context.resources.getColor(R.color.selected_setting_color, null)
                )
            }
        }
    }
}
