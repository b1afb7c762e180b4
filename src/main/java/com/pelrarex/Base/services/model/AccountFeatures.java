/*
 * Turns a list of named feature toggles into eight boolean flags, and separately holds brand
 * information. parseFeatureList indexes the list by name, looks up each flag's key with a default
 * of false, and stores the results through the setters, so the is-methods only reflect the list
 * after that call. Huddle is the one combined flag, since it needs two keys that are both present
 * and true. The brand fields are left alone by parsing and change only through their own setters.
 */
package com.pelrarex.Base.services.model;

import com.pelrarex.Base.rest.model.Model;

import java.util.ArrayList;
import java.util.HashMap;

public class AccountFeatures extends Model {

  /**
   * Each constant is matched exactly, case included, against UserFeatures.getName() in
   * parseFeatureList; an entry whose name differs in any character is ignored.
   */
  private static final String MOBILE_FEEDBACK = "mobile_android_userfeedback";

  private static final String FEATURE_IN_APP_UPDATE = "android_app_version_check";
  private static final String FEATURE_MOBILE_ANDROID_QRCODE_ENABLED = "mobile_android_qrcode_enabled";

  private static final String FEATURE_PT = "any_to_many";

  /**
   * Huddle and huddle_quick feed a single flag, so both must be offered for the huddle flag to
   * become true.
   */
  private static final String FEATURE_HUDDLE = "huddle";
  private static final String FEATURE_HUDDLE_QUICK = "huddle_quick";
  private static final String FEATURE_SCHEDULE = "carmel_schedule_meeting_button";
  private static final String WHITE_LABEL = "white_label";
  private static final String SCREENSHOT_SECURE = "screenshot_secure";

  /**
   * Each flag starts false and changes only through its setter, usually called from
   * parseFeatureList.
   */
  private boolean huddle;
  private boolean whiteLabeled;
  private boolean scheduling;
  private boolean primeTime;
  private boolean screenshotSecure;
  private boolean isMobileFeedbackEnabled;

  private boolean inAppUpdateAllowed;

  private boolean isQrcodeFeatureEnabled;

  /**
   * Not set by parseFeatureList; these stay null until setBrandInfo or setMobileBrandInfo is
   * called.
   */
  private BrandInfo brandInfo;
  private MobileBrandInfo mobileBrandInfo;

  public BrandInfo getBrandInfo() {
    return brandInfo;
  }

  public MobileBrandInfo getMobileBrandInfo() {
    return mobileBrandInfo;
  }

  public boolean isHuddle() {
    return huddle;
  }

  public boolean isInAppUpdateAllowed() {
    return inAppUpdateAllowed;
  }

  public boolean isMobileFeedbackEnabled() {
    return isMobileFeedbackEnabled;
  }

  public boolean isPrimeTime() {
    return primeTime;
  }

  public boolean isQrcodeFeatureEnabled() {
    return isQrcodeFeatureEnabled;
  }

  public boolean isScheduling() {
    return scheduling;
  }

  public boolean isScreenshotSecure() {
    return screenshotSecure;
  }

  public boolean isWhiteLabeled() { return whiteLabeled; }

  /**
   * Recomputes and overwrites all eight flags on every call, so a later call with a shorter list
   * turns off flags that an earlier list had turned on. A null list throws NullPointerException at
   * the loop.
   */
  public void parseFeatureList(ArrayList<UserFeatures> featuresArrayList) {
    HashMap<String, Boolean> featuresMap = new HashMap<>();

    // When a name appears more than once, the later entry replaces the earlier one in the map, so
    // the last occurrence decides that flag.
    for (UserFeatures feature : featuresArrayList) {
      featuresMap.put(feature.getName(), feature.isAvailable());
    }

    // A missing key gives false rather than a lookup failure. For example, a list holding only
    // white_label=true leaves scheduling false.
    boolean scheduling = featuresMap.containsKey(FEATURE_SCHEDULE) ? featuresMap.get(FEATURE_SCHEDULE) : false;
    // All four conditions must hold. For example, huddle=true with huddle_quick absent gives
    // false, and so does huddle=true with huddle_quick=false.
    boolean huddle = featuresMap.containsKey(FEATURE_HUDDLE) && featuresMap.containsKey(FEATURE_HUDDLE_QUICK) && featuresMap.get(FEATURE_HUDDLE) && featuresMap.get(FEATURE_HUDDLE_QUICK);
    boolean whiteLabel = featuresMap.containsKey(WHITE_LABEL) ? featuresMap.get(WHITE_LABEL) : false;
    boolean screenshotSecure = featuresMap.containsKey(SCREENSHOT_SECURE) ? featuresMap.get(SCREENSHOT_SECURE) : false;
    boolean primeTime = featuresMap.containsKey(FEATURE_PT) ? featuresMap.get(FEATURE_PT) : false;
    boolean inAppUpdate = featuresMap.containsKey(FEATURE_IN_APP_UPDATE) ? featuresMap.get(FEATURE_IN_APP_UPDATE) : false;
    boolean mobileFeedback = featuresMap.containsKey(MOBILE_FEEDBACK) ? featuresMap.get(MOBILE_FEEDBACK) : false;
    boolean isQrcodeFeatureEnabled = featuresMap.containsKey(FEATURE_MOBILE_ANDROID_QRCODE_ENABLED) ? featuresMap.get(FEATURE_MOBILE_ANDROID_QRCODE_ENABLED) : false;


    // The order of these setters has no effect, because each one writes a different field.
    setWhiteLabeled(whiteLabel);
    setHuddle(huddle);
    setIsScheduling(scheduling);
    setScreenshotSecure(screenshotSecure);
    setPrimeTime(primeTime);
    setInAppUpdateAllowed(inAppUpdate);
    setMobileFeedbackEnabled(mobileFeedback);
    setQrcodeFeatureEnabled(isQrcodeFeatureEnabled);
  }

  public void setBrandInfo(BrandInfo brandInfo) {
    this.brandInfo = brandInfo;
  }

  public void setHuddle(boolean huddle) {
    this.huddle = huddle;
  }

  public void setInAppUpdateAllowed(boolean inAppUpdateAllowed) {
    this.inAppUpdateAllowed = inAppUpdateAllowed;
  }

  public void setIsScheduling(boolean scheduling) {
    this.scheduling = scheduling;
  }

  public void setMobileBrandInfo(MobileBrandInfo mobileBrandInfo) {
    this.mobileBrandInfo = mobileBrandInfo;
  }

  public void setMobileFeedbackEnabled(boolean mobileFeedbackEnabled) {
    isMobileFeedbackEnabled = mobileFeedbackEnabled;
  }

  public void setPrimeTime(boolean primeTime) {
    this.primeTime = primeTime;
  }

  public void setQrcodeFeatureEnabled(boolean qrcodeFeatureEnabled) {
    isQrcodeFeatureEnabled = qrcodeFeatureEnabled;
  }

  public void setScreenshotSecure(boolean screenshotSecure) {
    this.screenshotSecure = screenshotSecure;
  }

  /**
   * Takes a boxed Boolean that is unboxed on assignment, so passing null throws
   * NullPointerException.
   */
  public void setWhiteLabeled(Boolean whiteLabel) {
   this.whiteLabeled = whiteLabel;
  }
}
