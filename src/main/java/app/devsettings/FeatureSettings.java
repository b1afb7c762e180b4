/*
 * Declares reading and writing of per-feature on/off flags as an enum map, a developer-options
 * visibility flag, and two derived feature queries.
 */
package app.devsettings;

import com.pelrarex.Base.devsettings.Features;

import java.util.EnumMap;

public interface FeatureSettings {
    EnumMap<Features, Boolean> getFeatureStates();
    void setFeatureStates(EnumMap<Features, Boolean> enableFeatureMap);

    void setDevOptionsVisibility(boolean visibility);

    boolean isDisableSequin();

    boolean isContentOnly();

    boolean isDevOptionsVisible();
}
