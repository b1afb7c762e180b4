/*
 * Carries the settings of a forced-upgrade alert: an enabled switch, a title, a message, the two
 * button labels, an action string for the positive button and whether touching outside dismisses
 * the alert, with a plain getter and setter for each.
 */
package com.pelrarex.Base;

import com.pelrarex.Base.rest.model.Model;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Jackson skips JSON properties that have no matching field instead of failing, so payloads
 * carrying extra keys still bind.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ForceUpgradeModel extends Model {
	/**
	 * Booleans absent from the input stay false and strings stay null, so callers must handle
	 * missing text.
	 */
	private boolean enabled;
	private String upgradeAlertTitle;
	private String upgradeAlertMessage;
	private String upgradePositiveButton;
	private String upgradeNegativeButton;
	/**
	 * Kept as an opaque string; this class never interprets it.
	 */
	private String upgradePositiveButtonAction;
	private boolean upgradeAlertDismissTouchOutside;


	public String getUpgradeAlertMessage() {
		return upgradeAlertMessage;
	}

	public String getUpgradeAlertTitle() {
		return upgradeAlertTitle;
	}

	public String getUpgradeNegativeButton() {
		return upgradeNegativeButton;
	}

	public String getUpgradePositiveButton() {
		return upgradePositiveButton;
	}

	public String getUpgradePositiveButtonAction() {
		return upgradePositiveButtonAction;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public boolean isUpgradeAlertDismissTouchOutside() {
		return upgradeAlertDismissTouchOutside;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setUpgradeAlertDismissTouchOutside(boolean upgradeAlertDismissTouchOutside) {
		this.upgradeAlertDismissTouchOutside = upgradeAlertDismissTouchOutside;
	}

	public void setUpgradeAlertMessage(String upgradeAlertMessage) {
		this.upgradeAlertMessage = upgradeAlertMessage;
	}

	public void setUpgradeAlertTitle(String upgradeAlertTitle) {
		this.upgradeAlertTitle = upgradeAlertTitle;
	}

	public void setUpgradeNegativeButton(String upgradeNegativeButton) {
		this.upgradeNegativeButton = upgradeNegativeButton;
	}

	public void setUpgradePositiveButton(String upgradePositiveButton) {
		this.upgradePositiveButton = upgradePositiveButton;
	}

	public void setUpgradePositiveButtonAction(String upgradePositiveButtonAction) {
		this.upgradePositiveButtonAction = upgradePositiveButtonAction;
	}
}
