/*
 * Handles one page of a cursor-paged asset listing. It appends the page's assets to the
 * DamTokenManager's running list and publishes that whole list through assetsVariable. If the
 * response has a non-blank cursor, it stores the cursor in the DamMeetingDetails request and calls
 * fetchAssets again. Each response therefore triggers the next request until no cursor comes back.
 * Modes 0 and 1 behave identically.
 */
package unnamed;

import app.dam.DamMeetingDetails;
import app.dam.DamTokenManager;
import com.pelrarex.Base.rest.model.dam.AssetsItem;
import com.pelrarex.Base.rest.model.dam.DamAssetsResponse;

import java.util.ArrayList;

public final class DamAssetsResponseConsumer<T> implements io.reactivex.rxjava3.functions.Consumer {
    public final int mode;
    /**
     * The assetItems list of this DamTokenManager accumulates across pages, so the same instance
     * must be used for every page of one load.
     */
    public final Object viewModel;
    /**
     * Request details are reused for every page, and their cursor is overwritten before each
     * follow-up fetch.
     */
    public final Object paging;
    /**
     * The CompositeDisposable is handed to every follow-up fetchAssets call, so all page
     * subscriptions share one container.
     */
    public final Object loadCallback;

    @Override // io.reactivex.rxjava3.functions.Consumer
    public final void accept(Object response) {
        int mode = this.mode;
        boolean hasMorePages = true;
        if (mode != 0) {
            if (mode == 1) {
                DamAssetsResponse damAssetsResponse = (DamAssetsResponse) response;
                ArrayList<AssetsItem> assets = damAssetsResponse.getAssets();
                // A null asset list adds nothing, but the cursor still decides whether another
                // page is fetched.
                if (assets != null) {
                    DamTokenManager damTokenManager = (DamTokenManager) this.viewModel;
                    damTokenManager.assetItems.addAll(assets);
                    // The accumulated list is set again after each page, so observers receive
                    // every asset loaded so far: 20 items after one page of 20, then 40 after two.
                    damTokenManager.assetsVariable.setValue(damTokenManager.assetItems);
                }
                String cursor = damAssetsResponse.getCursor();
                // hasMorePages starts true and is cleared for a null cursor, or when StringsKt.isBlank returns true for
                // the cursor.
                if (cursor == null || kotlin.text.StringsKt.isBlank(cursor)) {
                    hasMorePages = false;
                }
                // A non-blank cursor means more pages remain: request the next one
                if (hasMorePages) {
                    ((DamMeetingDetails) this.paging).setCursor(damAssetsResponse.getCursor());
                    // The follow-up fetch runs this consumer again when the next page's response
                    // arrives.
                    DamTokenManager.fetchAssets((DamTokenManager) this.viewModel, (DamMeetingDetails) this.paging, (io.reactivex.rxjava3.disposables.CompositeDisposable) this.loadCallback);
                    return;
                }
                return;
            }
            throw null;
        }
        DamAssetsResponse damAssetsResponse = (DamAssetsResponse) response;
        ArrayList<AssetsItem> assets = damAssetsResponse.getAssets();
        if (assets != null) {
            DamTokenManager damTokenManager = (DamTokenManager) this.viewModel;
            damTokenManager.assetItems.addAll(assets);
            damTokenManager.assetsVariable.setValue(damTokenManager.assetItems);
        }
        String cursor = damAssetsResponse.getCursor();
        if (cursor == null || kotlin.text.StringsKt.isBlank(cursor)) {
            hasMorePages = false;
        }
        if (hasMorePages) {
            ((DamMeetingDetails) this.paging).setCursor(damAssetsResponse.getCursor());
            DamTokenManager.fetchAssets((DamTokenManager) this.viewModel, (DamMeetingDetails) this.paging, (io.reactivex.rxjava3.disposables.CompositeDisposable) this.loadCallback);
        }
    }

    public DamAssetsResponseConsumer(int mode, Object viewModel, Object paging, Object disposables) {
        this.mode = mode;
        this.viewModel = viewModel;
        this.paging = paging;
        this.loadCallback = disposables;
    }
}
