/*
 * Orders AssetsItem values by ascending rank, using compareValues so that null ranks are allowed.
 * Modes 0 and 1 compare the same way, and any other mode throws on compare.
 */
package unnamed;

import com.pelrarex.Base.rest.model.dam.AssetsItem;

import java.util.Comparator;

public final class AssetRankComparator<T> implements Comparator<T> {
    public final int mode;

    @Override // java.util.Comparator
    public final int compare(T first, T second) {
        int mode = this.mode;
        if (mode != 0) {
            if (mode == 1) {
                // compareValues orders a null rank before any non-null rank, so unranked assets
                // sort first.
                return kotlin.comparisons.ComparisonsKt.compareValues(((AssetsItem) first).getRank(), ((AssetsItem) second).getRank());
            }
            throw null;
        }
        return kotlin.comparisons.ComparisonsKt.compareValues(((AssetsItem) first).getRank(), ((AssetsItem) second).getRank());
    }

    public AssetRankComparator(int mode) {
        this.mode = mode;
    }
}
