package app.media.list;

import com.pelrarex.Base.rest.model.dam.AssetsItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.AssetRankComparator;

public final class AssetsSplitConsumer<T> implements s.b.m.d.f {
    public final TeleHealthViewModel this$0;

    public AssetsSplitConsumer(TeleHealthViewModel teleHealthViewModel) {
        this.this$0 = teleHealthViewModel;
    }

    // Splits the loaded assets into sorted documents and sorted videos
    @Override
    public void accept(Object o) {
        // When the list is null, both lists keep their previous values. Items of any type other
        // than "document" or "video" are dropped.
        List<AssetsItem> assets = (List<AssetsItem>) o;
        if (assets != null) {
            ArrayList<AssetsItem> documentItems = new ArrayList<>();
            for (AssetsItem item : assets) {
                if (v.i.b.g.a(item.getType(), "document")) {
                    documentItems.add(item);
                }
            }
            // Documents are sorted with AssetRankComparator(0) and videos with
            // AssetRankComparator(1); each list is published separately.
            List sortedDocuments = v.e.d.v(v.e.d.o(documentItems, new AssetRankComparator<>(0)));
            this.this$0.documentsVariable.setValue(sortedDocuments);
        }
        if (assets != null) {
            ArrayList<AssetsItem> videoItems = new ArrayList<>();
            for (AssetsItem item : assets) {
                if (v.i.b.g.a(item.getType(), "video")) {
                    videoItems.add(item);
                }
            }
            List sortedVideos = v.e.d.v(v.e.d.o(videoItems, new AssetRankComparator<>(1)));
            this.this$0.videosVariable.setValue(sortedVideos);
        }
    }
}
