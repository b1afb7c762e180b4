/*
 * Handles each emitted stream index for a sequin fragment. It logs the previous and new index,
 * then restarts remote rendering on the fragment's remote texture view when the index changes.
 * Each emitted value must be an Optional, or the cast throws.
 */
package app.meeting.sequin

import app.util.text.TextHelper
import com.ralnoren.rxextensions.utils.Optional
import com.pelrarex.Base.R
import com.pelrarex.Base.meeting.ui.layouts.AspectRatioTextureView
import com.pelrarex.Base.meeting.ui.sequin.SequinFragment
import io.reactivex.rxjava3.functions.Consumer

class SequinStreamIndexConsumer<T>(private val sequinFragment: SequinFragment) : Consumer<T> {
    override fun accept(o: T) {
        val newStreamIndex = (o as Optional<*>).value as Int?
        TextHelper.logInfoAppended(StringBuilder(" current stream index ")
                 .append(sequinFragment.lastIndex).append(' ')
                 .append("new stream index ")
                 .append(newStreamIndex)
                 .append(" positionIndex ")
                , sequinFragment.fragmentIndex, sequinFragment.logTag)
        // Rendering restarts only for a non-null index that differs from lastIndex. lastIndex is
        // still set to null, so null followed by 2 restarts rendering, even when 2 was the index
        // before.
        if (newStreamIndex != null && sequinFragment.lastIndex != newStreamIndex) {
            val remoteTextureView = sequinFragment.findViewByIdCached(R.id.remoteTexture) as AspectRatioTextureView
            sequinFragment.sequinViewModel.startRemoteRendering(newStreamIndex, remoteTextureView)
        }
        sequinFragment.lastIndex = newStreamIndex
    }
}
