/*
 * Handles one page of DAM assets and requests the next, so pages are fetched one after another
 * until a response has no usable cursor.
 */
package app.dam;

import com.pelrarex.Base.rest.model.dam.AssetsItem;
import com.pelrarex.Base.rest.model.dam.DamAssetsResponse;

import java.util.ArrayList;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Consumer;
import kotlin.text.StringsKt;

public final class AssetsPageHandler<T> implements Consumer {

    public final DamTokenManager manager;
    public final DamMeetingDetails details;
    public final CompositeDisposable disposables;

    public AssetsPageHandler(DamTokenManager manager, DamMeetingDetails details, CompositeDisposable disposables) {
        this.manager = manager;
        this.details = details;
        this.disposables = disposables;
    }

    @Override
    public void accept(Object damAssetsResponse) {
        DamAssetsResponse it = (DamAssetsResponse) damAssetsResponse;
        ArrayList<AssetsItem> assets = it.getAssets();
        if (assets != null) {
            // Pages accumulate in the manager's assetItems, and the same growing list is
            // republished after each page, so observers see every asset fetched so far.
            manager.assetItems.addAll(assets);
            manager.assetsVariable.setValue(manager.assetItems);
        }

        // Keep fetching pages while the response carries a next cursor.
        String cursor = it.getCursor();
        if (cursor != null && !StringsKt.isBlank(cursor)) {
            // The shared details object is updated in place, so the next request sends the new
            // cursor; its subscription joins the same disposables, so one dispose stops the chain.
            // A page with null assets still follows its cursor.
            details.setCursor(it.getCursor());
            DamTokenManager.fetchAssets(manager, details, disposables);
        }

    }
}
