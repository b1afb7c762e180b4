/*
 * Jackson-bound feature settings, with one FeaturesModel for leaders and one for users. Each
 * FeaturesModel receives a list of named EventFeatures, and its list setter at once turns that
 * list into seven boolean flags by looking up fixed feature names. The flags are computed only at
 * that moment, so later changes to an item or to the list are not reflected until setFeatures runs
 * again.
 */
package com.pelrarex.Base.rest.model.a2m;

import com.pelrarex.Base.rest.model.Model;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.HashMap;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EventFeatureModel extends Model {

    public EventFeatureModel() {
    }

    private FeaturesModel leaderFeatures;
    private FeaturesModel userFeatures;


    public FeaturesModel getLeaderFeatures() {
        return leaderFeatures;
    }

    public FeaturesModel getUserFeatures() {
        return userFeatures;
    }

    public void setLeaderFeatures(FeaturesModel leaderFeatures) {
        this.leaderFeatures = leaderFeatures;
    }

    public void setUserFeatures(FeaturesModel userFeatures) {
        this.userFeatures = userFeatures;
    }

    public static class EventFeatures extends Model{

        private String name;
        private boolean available;
        private boolean editable;

        public String getName() {
            return name;
        }

        public boolean isAvailable() {
            return available;
        }

        public void setAvailable(boolean available) {
            this.available = available;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isEditable() {
            return editable;
        }

        public void setEditable(boolean editable) {
            this.editable = editable;
        }

        /**
         * Two features are equal when their names match, whatever their available and editable
         * values. List methods such as contains and indexOf on the feature list rely on this.
         */
        @Override
        public boolean equals(Object obj) {
            return ((EventFeatures)obj).getName().equals(this.name);
        }
    }

    public static class FeaturesModel extends Model{
        private int id;
        private ArrayList<EventFeatures> features;
        /**
         * Derived flags, written only by setUpFeatures and read through the is-prefixed getters.
         */
        private boolean isOnPremEnabled;
        private boolean isFileCacheEnabled;
        private boolean isPollingEnabled;
        private boolean isQnaWeblinkEnabled;
        private boolean isRestrictUnauthDevEnabled;
        private boolean isScreenShotSecured;
        private boolean isBigsurForceUpgradeDisabled;

        /**
         * Feature names looked up in the list. Each name drives exactly one flag.
         */
        private static final String TAG_ON_PREM         = "onprem_accelerator";
        private static final String TAG_FILE_CACHE      = "file_cache_enable";
        private static final String TAG_POLLING         = "pt_polling";
        private static final String TAG_QNA             = "pt_qna_weblink";
        private static final String TAG_RESTRICT_UN_AUTH_DEV = "restrict_unauthorized_device";
        private static final String TAG_SCREENSHOT_SECURE = "screenshot_secure";
        private static final String MOBILE_ANDROID_DISABLE_BIGSUR_FORCE_UPGRADE = "mobile_android_disable_bigsur_force_upgrade";

        public FeaturesModel(){

        }
        /**
         * Builds a name-to-available map first. If a name repeats, the later item wins, because
         * put overwrites. Example: [{name:"pt_polling",available:true}] gives isPollingEnabled
         * true and every other flag false.
         */
        private void setUpFeatures() {
            HashMap<String, Boolean> featureMap = new HashMap<String, Boolean>();

            // features must not be null here, or this loop throws a NullPointerException.
            for (EventFeatures item : features) {
               featureMap.put(item.getName(), item.isAvailable());
            }

            // A missing name yields false. The containsKey check avoids unboxing the null that get
            // returns for an absent key.
            isOnPremEnabled = featureMap.containsKey(TAG_ON_PREM) ?
                    featureMap.get(TAG_ON_PREM) : false;

            isFileCacheEnabled = featureMap.containsKey(TAG_FILE_CACHE) ?
                    featureMap.get(TAG_FILE_CACHE) : false;

            isPollingEnabled = featureMap.containsKey(TAG_POLLING) ?
                    featureMap.get(TAG_POLLING) : false;

            isQnaWeblinkEnabled = featureMap.containsKey(TAG_QNA) ?
                    featureMap.get(TAG_QNA) : false;

            isRestrictUnauthDevEnabled = featureMap.containsKey(TAG_RESTRICT_UN_AUTH_DEV) ?
                    featureMap.get(TAG_RESTRICT_UN_AUTH_DEV) : false;

            isScreenShotSecured = featureMap.containsKey(TAG_SCREENSHOT_SECURE) ?
                    featureMap.get(TAG_SCREENSHOT_SECURE) : false;

            isBigsurForceUpgradeDisabled = featureMap.containsKey(MOBILE_ANDROID_DISABLE_BIGSUR_FORCE_UPGRADE) ?
                    featureMap.get(MOBILE_ANDROID_DISABLE_BIGSUR_FORCE_UPGRADE) : false;
        }

        /**
         * Returns the stored list itself, and editing it does not update the flags.
         */
        public ArrayList<EventFeatures> getFeatures() {
            return features;
        }

        public int getId() {
            return id;
        }

        public boolean isBigsurForceUpgradeDisabled() {
            return isBigsurForceUpgradeDisabled;
        }

        public boolean isFileCacheEnabled() {
            return isFileCacheEnabled;
        }

        public boolean isOnPremEnabled() {
            return isOnPremEnabled;
        }

        public boolean isPollingEnabled() {
            return isPollingEnabled;
        }

        public boolean isQnaWeblinkEnabled() {
            return isQnaWeblinkEnabled;
        }

        public boolean isRestrictUnauthDevEnabled() {
            return isRestrictUnauthDevEnabled;
        }

        public boolean isScreenShotSecured() {
            return isScreenShotSecured;
        }

        /**
         * Recomputes every flag from the new list, and is the only place the flags change. When
         * Jackson calls this setter during parsing, the flags get filled.
         */
        public void setFeatures(ArrayList<EventFeatures> features) {
            this.features = features;
            setUpFeatures();
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
