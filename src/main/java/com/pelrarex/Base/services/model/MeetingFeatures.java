/*
 * Holds a meeting's feature switches as booleans, plus a raw array of feature strings, and lets
 * them pass between Android components as a Parcelable. Every flag starts false and is changed
 * through setters. Encryption is the exception: its flag is derived from a mode string.
 * writeToParcel and the Parcel constructor form a pair: the string array goes first, then one byte
 * per flag, and both must walk the flags in the same order. CREATOR ties Android's unmarshalling
 * path to that constructor.
 */
package com.pelrarex.Base.services.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelrarex.Base.rest.model.Model;

/**
 * Only fields declared in this class are written by writeToParcel and read back by the Parcel
 * constructor, so nothing held by Model is carried through a parcel round trip.
 */
public class MeetingFeatures extends Model implements Parcelable {
  /**
   * Android looks up this static field by name when unmarshalling. createFromParcel hands the
   * parcel to the Parcel constructor, and newArray returns an array whose slots are all null.
   */
  public static final Creator<MeetingFeatures> CREATOR = new Creator<MeetingFeatures>() {
    @Override
    public MeetingFeatures createFromParcel(Parcel in) {
      return new MeetingFeatures(in);
    }

    @Override
    public MeetingFeatures[] newArray(int size) {
      return new MeetingFeatures[size];
    }
  };
  /**
   * Holds the same text that setEncrypted compares against, but that method uses its own literal,
   * so changing this constant alone does not change what matches.
   */
  public static final String KEY_ENCRYPT = "ENCRYPTED_ONLY";
  /**
   * Defaults to an empty array rather than null, so a freshly built object yields a zero-length
   * array from the getter.
   */
  private String[] featuresArray = new String[0];
  private boolean audioMuteOnEntry = false;
  private boolean isScreenShareEnabled = false;
  private boolean isChatEnabled = false;
  private boolean isPstnPairingEnabled = false;
  private boolean isEncrypted = false;
  private boolean isTnpsEnabled = false;
  private boolean isPushRosterEnabled = false;
  private boolean isDolbyEnabled = false;
  private boolean isRestrictUnauthDevEnabled = false;
  private boolean isScreenShotSecureEnabled = false;
  private boolean isPrivateChatEnabled = false;
  private boolean isBreakoutEnabled = false;
  private boolean isCallMeEnabled = false;
  private boolean isLockedMeetingEnabled = false;
  private boolean isSequinEnabled = false;
  private boolean isCDLEnabled = false;
  private boolean is5By5Enabled = false;
  private boolean isMobileAndroidCCEnabled = false;
  private boolean isLowBandWidthEnabled = false;
  private boolean isMobileAndroidRaiseHandEnabled = false;
  private boolean isSmartVirtualWaitingRoomEnabled = false;
  private boolean isAdminTeleHealthSettingsEnabled = false;
  private boolean allowInterpreters = false;
  private boolean isProfilePicEnabled = false;
  private boolean isChatHistoryWipeEnabled = false;
  /**
   * These two fields have no initializer, but as instance booleans they still start false like the
   * rest.
   */
  private boolean isHardMutedOptionEnabled;
  private boolean isBigsurForceUpgradeDisabled;

  /**
   * Leaves every flag false and the feature array empty until setters are called.
   */
  public MeetingFeatures() {
  }

  /**
   * Returns the stored array itself, so element changes a caller makes show up in this object and
   * in anything later written to a parcel.
   */
  public String[] getFeaturesArray() {
    return this.featuresArray;
  }

  public boolean is5By5Enabled() {
    return this.is5By5Enabled;
  }

  public boolean isAdminTeleHealthSettingsEnabled() {
    return this.isAdminTeleHealthSettingsEnabled;
  }

  public boolean isAllowInterpreters() {
    return this.allowInterpreters;
  }

  public boolean isAudioMuteOnEntry() {
    return this.audioMuteOnEntry;
  }

  public boolean isBigsurForceUpgradeDisabled() {
    return this.isBigsurForceUpgradeDisabled;
  }

  public boolean isBreakoutEnabled() {
    return this.isBreakoutEnabled;
  }

  public boolean isCDLEnabled() {
    return this.isCDLEnabled;
  }

  public boolean isCallMeEnabled() {
    return this.isCallMeEnabled;
  }

  public boolean isChatEnabled() {
    return this.isChatEnabled;
  }

  public boolean isChatHistoryWipeEnabled() {
    return this.isChatHistoryWipeEnabled;
  }

  public boolean isDolbyEnabled() {
    return this.isDolbyEnabled;
  }

  public boolean isEncrypted() {
    return this.isEncrypted;
  }

  public boolean isHardMutedOptionEnabled() {
    return this.isHardMutedOptionEnabled;
  }

  public boolean isLockedMeetingEnabled() {
    return this.isLockedMeetingEnabled;
  }

  public boolean isLowBandWidthEnabled() {
    return this.isLowBandWidthEnabled;
  }

  public boolean isMobileAndroidCCEnabled() {
    return this.isMobileAndroidCCEnabled;
  }

  public boolean isMobileAndroidRaiseHandEnabled() {
    return this.isMobileAndroidRaiseHandEnabled;
  }

  public boolean isPrivateChatEnabled() {
    return this.isPrivateChatEnabled;
  }

  public boolean isProfilePicEnabled() {
    return this.isProfilePicEnabled;
  }

  public boolean isPstnPairingEnabled() {
    return this.isPstnPairingEnabled;
  }

  public boolean isPushRosterEnabled() {
    return this.isPushRosterEnabled;
  }

  public boolean isRestrictUnauthDevEnabled() {
    return this.isRestrictUnauthDevEnabled;
  }

  public boolean isScreenShareEnabled() {
    return this.isScreenShareEnabled;
  }

  public boolean isScreenShotSecureEnabled() {
    return this.isScreenShotSecureEnabled;
  }

  public boolean isSequinEnabled() {
    return this.isSequinEnabled;
  }

  public boolean isSmartVirtualWaitingRoomEnabled() {
    return this.isSmartVirtualWaitingRoomEnabled;
  }

  public boolean isTnpsEnabled() {
    return this.isTnpsEnabled;
  }

  public void set5By5Enabled(boolean is5By5Enabled) {
    this.is5By5Enabled = is5By5Enabled;
  }

  public void setAdminTeleHealthSettingsEnabled(boolean isAdminTeleHealthSettingsEnabled) {
    this.isAdminTeleHealthSettingsEnabled = isAdminTeleHealthSettingsEnabled;
  }

  public void setAudioMuteOnEntry(boolean audioMuteOnEntry) {
    this.audioMuteOnEntry = audioMuteOnEntry;
  }

  public void setBigsurForceUpgradeDisabled(boolean isBigsurForceUpgradeDisabled) {
    this.isBigsurForceUpgradeDisabled = isBigsurForceUpgradeDisabled;
  }

  public void setBreakoutEnabled(boolean isBreakoutEnabled) {
    this.isBreakoutEnabled = isBreakoutEnabled;
  }

  public void setCDLEnabled(boolean isCDLEnabled) {
    this.isCDLEnabled = isCDLEnabled;
  }

  public void setCallMeEnabled(boolean isCallMeEnabled) {
    this.isCallMeEnabled = isCallMeEnabled;
  }

  public void setChatHistoryWipeEnabled(boolean isChatHistoryWipeEnabled) {
    this.isChatHistoryWipeEnabled = isChatHistoryWipeEnabled;
  }

  public void setDolbyEnabled(boolean isDolbyEnabled) {
    this.isDolbyEnabled = isDolbyEnabled;
  }

  /**
   * Derives the flag from a mode string with a case-insensitive match. "encrypted_only" or
   * "ENCRYPTED_ONLY" gives true, while null, an empty string or any other mode gives false,
   * clearing a flag set earlier.
   */
  public void setEncrypted(String encryptionMode) {
    this.isEncrypted = "ENCRYPTED_ONLY".equalsIgnoreCase(encryptionMode);
  }

  /**
   * Stores the reference without copying it. Passing null replaces the empty default, and both the
   * getter and writeToParcel then work with null.
   */
  public void setFeaturesArray(String[] featuresArray) {
    this.featuresArray = featuresArray;
  }

  public void setHardMutedOptionEnabled(boolean isHardMutedOptionEnabled) {
    this.isHardMutedOptionEnabled = isHardMutedOptionEnabled;
  }

  /**
   * The name differs from the getter isAllowInterpreters, but both act on the allowInterpreters
   * field.
   */
  public void setInterpreterAllowed(boolean allowInterpreters) {
    this.allowInterpreters = allowInterpreters;
  }

  public void setIsChatEnabled(boolean isChatEnabled) {
    this.isChatEnabled = isChatEnabled;
  }

  public void setIsScreenShareEnabled(boolean isScreenShareEnabled) {
    this.isScreenShareEnabled = isScreenShareEnabled;
  }

  public void setLockedMeetingEnabled(boolean isLockedMeetingEnabled) {
    this.isLockedMeetingEnabled = isLockedMeetingEnabled;
  }

  public void setLowBandWidthEnabled(boolean isLowBandWidthEnabled) {
    this.isLowBandWidthEnabled = isLowBandWidthEnabled;
  }

  public void setMobileAndroidCCEnabled(boolean isMobileAndroidCCEnabled) {
    this.isMobileAndroidCCEnabled = isMobileAndroidCCEnabled;
  }

  public void setMobileAndroidRaiseHandEnabled(boolean isMobileAndroidRaiseHandEnabled) {
    this.isMobileAndroidRaiseHandEnabled = isMobileAndroidRaiseHandEnabled;
  }

  public void setPrivateChatEnabled(boolean isPrivateChatEnabled) {
    this.isPrivateChatEnabled = isPrivateChatEnabled;
  }

  public void setProfilePicEnabled(boolean isProfilePicEnabled) {
    this.isProfilePicEnabled = isProfilePicEnabled;
  }

  public void setPstnPairingEnabled(boolean isPstnPairingEnabled) {
    this.isPstnPairingEnabled = isPstnPairingEnabled;
  }

  public void setPushRosterEnabled(boolean isPushRosterEnabled) {
    this.isPushRosterEnabled = isPushRosterEnabled;
  }

  public void setRestrictUnauthDevEnabled(boolean isRestrictUnauthDevEnabled) {
    this.isRestrictUnauthDevEnabled = isRestrictUnauthDevEnabled;
  }

  public void setScreenShotSecureEnabled(boolean isScreenShotSecureEnabled) {
    this.isScreenShotSecureEnabled = isScreenShotSecureEnabled;
  }

  public void setSequinEnabled(boolean isSequinEnabled) {
    this.isSequinEnabled = isSequinEnabled;
  }

  /**
   * Pairs with isSmartVirtualWaitingRoomEnabled, although this setter's name drops "Enabled".
   */
  public void setSmartVirtualWaitingRoom(boolean isSmartVirtualWaitingRoomEnabled) {
    this.isSmartVirtualWaitingRoomEnabled = isSmartVirtualWaitingRoomEnabled;
  }

  public void setTnpsEnabled(boolean isTnpsEnabled) {
    this.isTnpsEnabled = isTnpsEnabled;
  }

  @Override
  public int describeContents() {
    // Zero signals that the parcel carries no file descriptors.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The order here is the wire format: the array first, then 27 flag bytes. It does not follow
    // the field declaration order; for example, isPushRosterEnabled is written before isEncrypted
    // and isTnpsEnabled. Any new flag must therefore go at the same position in both this method
    // and the Parcel constructor.
    dest.writeStringArray(featuresArray);
    // Each flag becomes a single byte, 1 for true and 0 for false.
    dest.writeByte((byte) (audioMuteOnEntry ? 1 : 0));
    dest.writeByte((byte) (isScreenShareEnabled ? 1 : 0));
    dest.writeByte((byte) (isChatEnabled ? 1 : 0));
    dest.writeByte((byte) (isPstnPairingEnabled ? 1 : 0));
    dest.writeByte((byte) (isPushRosterEnabled ? 1 : 0));
    dest.writeByte((byte) (isEncrypted ? 1 : 0));
    dest.writeByte((byte) (isTnpsEnabled ? 1 : 0));
    dest.writeByte((byte) (isDolbyEnabled ? 1 : 0));
    dest.writeByte((byte) (isRestrictUnauthDevEnabled ? 1 : 0));
    dest.writeByte((byte) (isScreenShotSecureEnabled ? 1 : 0));
    dest.writeByte((byte) (isPrivateChatEnabled ? 1 : 0));
    dest.writeByte((byte) (isBreakoutEnabled ? 1 : 0));
    dest.writeByte((byte) (isCallMeEnabled ? 1 : 0));
    dest.writeByte((byte) (isLockedMeetingEnabled ? 1 : 0));
    dest.writeByte((byte) (isSequinEnabled ? 1 : 0));
    dest.writeByte((byte) (isCDLEnabled ? 1 : 0));
    dest.writeByte((byte) (is5By5Enabled ? 1 : 0));
    dest.writeByte((byte) (isMobileAndroidCCEnabled ? 1 : 0));
    dest.writeByte((byte) (isLowBandWidthEnabled ? 1 : 0));
    dest.writeByte((byte) (isMobileAndroidRaiseHandEnabled ? 1 : 0));
    dest.writeByte((byte) (isSmartVirtualWaitingRoomEnabled ? 1 : 0));
    dest.writeByte((byte) (isAdminTeleHealthSettingsEnabled ? 1 : 0));
    dest.writeByte((byte) (allowInterpreters ? 1 : 0));
    dest.writeByte((byte)(isProfilePicEnabled ? 1 : 0));
    dest.writeByte((byte)(isChatHistoryWipeEnabled ? 1 : 0));
    dest.writeByte((byte)(isHardMutedOptionEnabled ? 1 : 0));
    // This is the last byte written, and the Parcel constructor reads it last too. A field added
    // after it must also be read after isBigsurForceUpgradeDisabled there.
    dest.writeByte((byte)(isBigsurForceUpgradeDisabled ? 1 : 0));
  }

  /**
   * Reads fields in exactly the order writeToParcel wrote them. A mismatch shifts every later byte
   * onto the wrong flag; swapping two reads, for instance, would give isEncrypted the push-roster
   * value.
   */
  public MeetingFeatures(Parcel in) {
    // createStringArray rebuilds the array written first and returns null when a null array was
    // written, so the default empty array is not restored in that case.
    featuresArray = in.createStringArray();
    // Any nonzero byte reads as true, so the 1 written for a true flag comes back true and the 0
    // for false comes back false.
    audioMuteOnEntry = in.readByte() != 0;
    isScreenShareEnabled = in.readByte() != 0;
    isChatEnabled = in.readByte() != 0;
    isPstnPairingEnabled = in.readByte() != 0;
    isPushRosterEnabled = in.readByte() != 0;
    // Read sixth, after isPushRosterEnabled, which matches the writer's order rather than the
    // order the fields are declared in.
    isEncrypted = in.readByte() != 0;
    isTnpsEnabled = in.readByte() != 0;
    isDolbyEnabled = in.readByte() != 0;
    isRestrictUnauthDevEnabled = in.readByte() != 0;
    isScreenShotSecureEnabled = in.readByte() != 0;
    isPrivateChatEnabled = in.readByte() != 0;
    isBreakoutEnabled = in.readByte() != 0;
    isCallMeEnabled = in.readByte() != 0;
    isLockedMeetingEnabled = in.readByte() != 0;
    isSequinEnabled = in.readByte() != 0;
    isCDLEnabled = in.readByte() != 0;
    is5By5Enabled = in.readByte() != 0;
    isMobileAndroidCCEnabled = in.readByte() != 0;
    isLowBandWidthEnabled = in.readByte() != 0;
    isMobileAndroidRaiseHandEnabled = in.readByte() != 0;
    isSmartVirtualWaitingRoomEnabled = in.readByte() != 0;
    isAdminTeleHealthSettingsEnabled = in.readByte() != 0;
    allowInterpreters = in.readByte() != 0;
    isProfilePicEnabled = in.readByte() != 0;
    isChatHistoryWipeEnabled = in.readByte() != 0;
    isHardMutedOptionEnabled = in.readByte() != 0;
    // This is the final read. Afterwards the parcel position sits just past this object's data, so
    // reading any later values in the same parcel continues from there.
    isBigsurForceUpgradeDisabled = in.readByte() != 0;
  }
}
