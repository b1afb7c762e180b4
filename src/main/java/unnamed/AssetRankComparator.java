package unnamed;

import com.pelrarex.Base.rest.model.dam.AssetsItem;

import java.util.Comparator;

/**
 * Orders AssetsItem objects by rank. Modes 0 and 1 compare identically, and any other mode throws
 * NullPointerException.
 */
public final class AssetRankComparator<T> implements Comparator<T> {
    public final int mode;

    @Override // java.util.Comparator
    public final int compare(T t, T t2) {
        int i = this.mode;
        if (i != 0) {
            if (i == 1) {
                return kotlin.comparisons.ComparisonsKt.compareValues(((AssetsItem) t).getRank(), ((AssetsItem) t2).getRank());
            }
            throw null;
        }
        return kotlin.comparisons.ComparisonsKt.compareValues(((AssetsItem) t).getRank(), ((AssetsItem) t2).getRank());
    }

    public AssetRankComparator(int i) {
        this.mode = i;
    }
}
