/*
 * Fills in the brand details of an AccountFeatures object from a list of BrandInfo entries, saves
 * the features in the session store and emits them as a single-item Observable.
 */
package app.calendar.sync;

import android.util.Log;

import com.pelrarex.Base.services.model.AccountFeatures;
import com.pelrarex.Base.services.model.BrandInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

public final class BrandInfoParser implements Function {
    public final LoginRepository loginManager;
    public final AccountFeatures accountFeatures;

    public BrandInfoParser(LoginRepository loginManager, AccountFeatures accountFeatures) {
        this.loginManager = loginManager;
        this.accountFeatures = accountFeatures;
    }

    @Override
    public final Object apply(Object o) {
        LoginRepository loginManager = this.loginManager;
        AccountFeatures accountFeatures = this.accountFeatures;
        ArrayList brandInfoList = (ArrayList) o;
        Objects.requireNonNull(loginManager);
        BrandInfo.Value value;
        // Only the first entry is read; a null or empty list leaves the brand info unchanged, but
        // the features are still stored and emitted.
        if (brandInfoList != null && brandInfoList.size() > 0) {
            BrandInfo brandInfo = (BrandInfo) brandInfoList.get(0);

            try {
                // The entry's value is a JSON string decoded with Jackson into BrandInfo.Value; if
                // decoding throws, attribute info is set to null rather than failing the stream.
                value = loginManager.objectMapper.readValue(brandInfo.getValue(), BrandInfo.Value.class);
                brandInfo.setAttributeInfo(value);
            } catch (IOException e) {
                Log.w(LoginRepository.TAG, "Failed to parse BrandValue ");
                brandInfo.setAttributeInfo((BrandInfo.Value) null);
            }

            accountFeatures.setBrandInfo(brandInfo);
        }

        loginManager.sessionStore.setAccountFeatures(accountFeatures);
        return Observable.just(accountFeatures);
    }
}
