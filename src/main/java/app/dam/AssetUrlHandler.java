/*
 * Success consumer for the asset URL request: it publishes the first asset's URL to assetUrlState
 * as Result.Success, or a Result.Error with an empty message when the list is empty or that URL is
 * null.
 */
package app.dam;

import com.pelrarex.Base.rest.model.dam.AssetsItem;

import app.util.Result;

import java.util.List;

import io.reactivex.rxjava3.functions.Consumer;

public final class AssetUrlHandler implements Consumer<List<AssetsItem>> {

    public final DamTokenManager manager;

    public AssetUrlHandler(DamTokenManager manager) {
        this.manager = manager;
    }

    @Override
    public void accept(List<AssetsItem> it) {
        // A null list leaves assetUrlState unchanged; items after the first are never read.
        if (it != null) {
            if (!it.isEmpty()) {
                String assetUrl = it.get(0).getAssetUrl();
                if (assetUrl != null) {
                    manager.assetUrlState.setValue((new Result.Success<>(assetUrl)));
                } else {
                    manager.assetUrlState.setValue((new Result.Error("", null)));
                }
            } else {
                manager.assetUrlState.setValue((new Result.Error("", null)));
            }
        }
    }
}
