/*
 * Takes a list of assets emitted to an RxJava consumer, keeps the items of type "document" and the
 * items of type "video" in two separate lists, sorts each list with AssetRankComparator and
 * publishes them to the view model's documentsVariable and videosVariable, documents first.
 */
package app.media.list;

import com.pelrarex.Base.rest.model.dam.AssetsItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.AssetRankComparator;

public final class AssetsSplitConsumer<T> implements io.reactivex.rxjava3.functions.Consumer {
    public final TeleHealthViewModel this$0;

    public AssetsSplitConsumer(TeleHealthViewModel teleHealthViewModel) {
        this.this$0 = teleHealthViewModel;
    }

    // Splits the loaded assets into sorted documents and sorted videos
    @Override
    public void accept(Object o) {
        // A null emission skips both branches, so both published lists keep their previous values.
        List<AssetsItem> assets = (List<AssetsItem>) o;
        if (assets != null) {
            ArrayList<AssetsItem> documentItems = new ArrayList<>();
            for (AssetsItem item : assets) {
                // areEqual is null-safe, so an item with a null type is left out of both lists, as
                // is an item of any other type.
                if (kotlin.jvm.internal.Intrinsics.areEqual(item.getType(), "document")) {
                    documentItems.add(item);
                }
            }
            List sortedDocuments = kotlin.collections.CollectionsKt.toList(kotlin.collections.CollectionsKt.sortedWith(documentItems, new AssetRankComparator<>(0)));
            this.this$0.documentsVariable.setValue(sortedDocuments);
        }
        if (assets != null) {
            ArrayList<AssetsItem> videoItems = new ArrayList<>();
            for (AssetsItem item : assets) {
                if (kotlin.jvm.internal.Intrinsics.areEqual(item.getType(), "video")) {
                    videoItems.add(item);
                }
            }
            List sortedVideos = kotlin.collections.CollectionsKt.toList(kotlin.collections.CollectionsKt.sortedWith(videoItems, new AssetRankComparator<>(1)));
            this.this$0.videosVariable.setValue(sortedVideos);
        }
    }
}
