package com.pelrarex.Base.businesslogic.tooltip.model

import android.view.View
import com.pelrarex.Base.businesslogic.tooltip.Tooltip
import java.lang.ref.WeakReference

data class TooltipData(
    val message: String,
    val description: String? = null,
    val isAnchorViewAtCorner: Boolean = false,
    val anchorView: WeakReference<View>,
    val gravity: Int,
    val tooltip: Tooltip,
    val displayOrder: Int //use to order the tooltips in a priority of lowest to highest, low being top
) : Comparable<TooltipData> {

    /**
     * Two tooltips with the same key and version compare as equal whatever their displayOrder.
     */
    override fun compareTo(other: TooltipData): Int {
        //if the key and version are the same the tooltip is same, return 0.
        return if (this.tooltip.key == (other as TooltipData).tooltip.key &&
            this.tooltip.version == other.tooltip.version
        ) {
            0
        } else {
            // Lower displayOrder sorts first: 2 against 5 gives -3, so this one comes before.
            this.displayOrder - other.displayOrder
        }
    }


    //compare both key and version.
    override fun equals(other: Any?): Boolean {
        return (other is TooltipData) && (this.tooltip.key == (other).tooltip.key) && (this.tooltip.version == other.tooltip.version)
    }

    //needed when equals is overridden.
    override fun hashCode(): Int {
        // Tooltips that are equal share a key, so hashing the key alone keeps their hash codes
        // equal.
        return tooltip.key.hashCode()
    }

}
