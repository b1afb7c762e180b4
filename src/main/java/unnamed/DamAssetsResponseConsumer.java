package unnamed;

import app.dam.DamMeetingDetails;
import app.dam.DamTokenManager;
import com.pelrarex.Base.rest.model.dam.AssetsItem;
import com.pelrarex.Base.rest.model.dam.DamAssetsResponse;

import java.util.ArrayList;

/**
 * Adds one page of DAM assets and chains on to the next page. Both modes run the same steps, and
 * any other mode throws NullPointerException.
 */
public final class DamAssetsResponseConsumer<T> implements io.reactivex.rxjava3.functions.Consumer {
    public final int mode;
    public final Object viewModel;
    public final Object paging;
    public final Object loadCallback;

    @Override // s.b.m.d.f
    public final void accept(Object obj) {
        int i = this.mode;
        boolean z = true;
        if (i != 0) {
            if (i == 1) {
                DamAssetsResponse damAssetsResponse = (DamAssetsResponse) obj;
                ArrayList<AssetsItem> assets = damAssetsResponse.getAssets();
                // A page with no asset list still goes on to the cursor check.
                if (assets != null) {
                    DamTokenManager damTokenManager = (DamTokenManager) this.viewModel;
                    // Pages are appended and never replaced, so assetItems grows across the chain.
                    // The whole list is published again after each page.
                    damTokenManager.assetItems.addAll(assets);
                    damTokenManager.assetsVariable.setValue(damTokenManager.assetItems);
                }
                String cursor = damAssetsResponse.getCursor();
                // z starts true and is cleared for a null cursor, or when v.o.f.m returns true for
                // the cursor.
                if (cursor == null || kotlin.text.StringsKt.isBlank(cursor)) {
                    z = false;
                }
                // A non-blank cursor means more pages remain: request the next one
                if (z) {
                    ((DamMeetingDetails) this.paging).setCursor(damAssetsResponse.getCursor());
                    // The same paging object is reused with the new cursor, so each request
                    // carries the latest one. The chain stops at the first page without a usable
                    // cursor.
                    DamTokenManager.fetchAssets((DamTokenManager) this.viewModel, (DamMeetingDetails) this.paging, (io.reactivex.rxjava3.disposables.CompositeDisposable) this.loadCallback);
                    return;
                }
                return;
            }
            throw null;
        }
        DamAssetsResponse damAssetsResponse2 = (DamAssetsResponse) obj;
        ArrayList<AssetsItem> assets2 = damAssetsResponse2.getAssets();
        if (assets2 != null) {
            DamTokenManager damTokenManager2 = (DamTokenManager) this.viewModel;
            damTokenManager2.assetItems.addAll(assets2);
            damTokenManager2.assetsVariable.setValue(damTokenManager2.assetItems);
        }
        String cursor2 = damAssetsResponse2.getCursor();
        if (cursor2 == null || kotlin.text.StringsKt.isBlank(cursor2)) {
            z = false;
        }
        if (z) {
            ((DamMeetingDetails) this.paging).setCursor(damAssetsResponse2.getCursor());
            DamTokenManager.fetchAssets((DamTokenManager) this.viewModel, (DamMeetingDetails) this.paging, (io.reactivex.rxjava3.disposables.CompositeDisposable) this.loadCallback);
        }
    }

    public DamAssetsResponseConsumer(int i, Object obj, Object obj2, Object obj3) {
        this.mode = i;
        this.viewModel = obj;
        this.paging = obj2;
        this.loadCallback = obj3;
    }
}
