/*
 * Sets the mobile brand details on an AccountFeatures object from a list of MobileBrandInfo
 * entries, writes the features to the session store and emits them as one item.
 */
package app.calendar.sync;

import android.util.Log;

import com.pelrarex.Base.services.model.AccountFeatures;
import com.pelrarex.Base.services.model.MobileBrandInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

public final class MobileBrandInfoParser implements Function {
    public final LoginRepository manager;
    public final AccountFeatures accountFeatures;

    public MobileBrandInfoParser(LoginRepository manager, AccountFeatures accountFeatures) {
        this.manager = manager;
        this.accountFeatures = accountFeatures;
    }

    @Override
    public final Object apply(Object o) {
        LoginRepository manager = this.manager;
        AccountFeatures accountFeatures = this.accountFeatures;
        ArrayList mobileBrandInfoList = (ArrayList) o;
        Objects.requireNonNull(manager);
        // A null or empty list skips parsing; the features are stored and emitted anyway, with
        // their mobile brand info untouched.
        if (mobileBrandInfoList != null && mobileBrandInfoList.size() > 0) {
            MobileBrandInfo mobileBrandInfo = (MobileBrandInfo) mobileBrandInfoList.get(0);

            try {
                // Only the first entry's JSON value is decoded into MobileBrandInfo.Value; an
                // IOException leaves a null attribute info on that entry instead of ending the
                // stream.
                MobileBrandInfo.Value value = manager.objectMapper.readValue(mobileBrandInfo.getValue(), MobileBrandInfo.Value.class);
                mobileBrandInfo.setAttributeInfo(value);
            } catch (IOException e) {
                Log.w(LoginRepository.TAG, "Failed to parse BrandValue ");
                mobileBrandInfo.setAttributeInfo((MobileBrandInfo.Value) null);
            }

            accountFeatures.setMobileBrandInfo(mobileBrandInfo);
        }

        manager.sessionStore.setAccountFeatures(accountFeatures);
        return Observable.just(accountFeatures);
    }
}
