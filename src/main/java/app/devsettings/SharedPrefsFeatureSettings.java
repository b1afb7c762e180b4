/*
 * Keeps feature on/off flags as one JSON-serialized EnumMap under the "featurestate" key of a
 * private SharedPreferences file, with a separate boolean for developer-options visibility.
 * Construction reconciles the stored map with the current enum: it reads the map, keeps only
 * constants whose isValue() is true, adds missing ones as false, and writes the result back.
 * Reading stores all-false defaults first when nothing parsable is stored. Every query re-reads
 * and re-parses the stored string, so the next call sees what setFeatureStates wrote.
 */
package app.devsettings;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.pelrarex.Base.devsettings.Features;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;

public class SharedPrefsFeatureSettings implements FeatureSettings {
    public static final String TAG = "d";
    public ObjectMapper mapper;
    public SharedPreferences prefs;
    public List<Features> features;

    public SharedPrefsFeatureSettings(Context context, ObjectMapper mapper) {
        this.mapper = mapper;
        this.prefs = context.getSharedPreferences("appFeaturesPref", Context.MODE_PRIVATE);

        /*
          Incase of adding new Features clear Pref and new Features will be added
          to prefs and intialized with false.
         */
        this.features = Arrays.asList(Features.values());
        this.features = Arrays.asList(Features.values());
        EnumMap<Features, Boolean> featureStates = getFeatureStates();
        EnumMap<Features, Boolean> enumMap = new EnumMap<Features, Boolean>(Features.class);
        // Example: with stored {A=true}, and constants A, B and C where C.isValue() is false, the
        // result is {A=true, B=false}; C is dropped even if it was stored.
        for (int i = 0; i < this.features.size(); i++) {
            if (this.features.get(i).isValue()) {
                if (featureStates.containsKey(this.features.get(i))) {
                    enumMap.put(this.features.get(i), featureStates.get(this.features.get(i)));
                } else {
                    enumMap.put(this.features.get(i), Boolean.FALSE);
                }
            }
        }
        setFeatureStates(enumMap);
    }

    @Override
    public EnumMap<Features, Boolean> getFeatureStates() {
        // A missing string yields defaults, which are persisted so later reads parse them instead
        // of rebuilding them.
        String val = prefs.getString("featurestate", null);
        if (val == null) {
            EnumMap<Features, Boolean> enumMap = createDefaultStates();
            setFeatureStates(enumMap);
            return enumMap;
        }
        try {
            return mapper.readValue(val, new TypeReference<EnumMap<Features, Boolean>>() {
            });
        } catch (IOException e) {
            // Any IOException while parsing, such as malformed JSON, makes defaults replace the
            // stored string, so the same bad value is not parsed again.
            Log.w(TAG, "Failed to parse stored Features state map , Returning Default hashmap in that case");
            EnumMap<Features, Boolean> enumMap = createDefaultStates();
            setFeatureStates(enumMap);
            return enumMap;
        }

    }

    @Override
    public void setFeatureStates(EnumMap<Features, Boolean> enableFeatureMap) {
        SharedPreferences.Editor editor = prefs.edit();
        String featureState = null;
        try {
            featureState = mapper.writeValueAsString(enableFeatureMap);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
            setFeatureStates(createDefaultStates());
        }
        editor.putString("featurestate", featureState);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following getFeatureStates in the same process already sees the new map.
        editor.apply();
    }

    @Override
    public void setDevOptionsVisibility(boolean visibility) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("devOptionsVisibility", visibility);
        editor.apply();
    }

    @Override
    public boolean isDisableSequin() {
        EnumMap<Features, Boolean> featureStates = getFeatureStates();
        // An absent DISABLE_SEQUIN entry counts as false.
        return featureStates.containsKey(Features.DISABLE_SEQUIN)
                && featureStates.get(Features.DISABLE_SEQUIN);
    }

    @Override
    public boolean isContentOnly() {
        EnumMap<Features, Boolean> featureStates = getFeatureStates();
        // Provide CONTENT_ONLY unless it is explicitly turned off.
        return !featureStates.containsKey(Features.CONTENT_ONLY)
                || featureStates.get(Features.CONTENT_ONLY);
    }

    @Override
    public boolean isDevOptionsVisible() {
        return prefs.getBoolean("devOptionsVisibility", false);
    }

    /**
     * Maps every enum constant to false, without the isValue() filter the constructor applies; it
     * also resets the features field to all constants.
     */
    public EnumMap<Features, Boolean> createDefaultStates() {
        EnumMap<Features, Boolean> enumMap = new EnumMap<Features, Boolean>(Features.class);
        this.features = Arrays.asList(Features.values());
        for (int i = 0; i < this.features.size(); i++) {
            enumMap.put(this.features.get(i), Boolean.FALSE);
        }
        return enumMap;
    }
}
