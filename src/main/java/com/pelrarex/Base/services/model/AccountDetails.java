/*
 * Mutable holder for an account's login identifier, numeric user id, security profile and
 * identity-provider login URL. It has one getter and one setter per field and does no validation,
 * so any field may be null until it is set.
 */
package com.pelrarex.Base.services.model;

import com.pelrarex.Base.rest.model.Model;
import com.pelrarex.Base.rest.model.user.SecurityProfile;

public class AccountDetails extends Model {

  private String idpLoginURL;
  private String loginId;
  private SecurityProfile securityProfile;
  /**
   * Primitive long, so it reads 0, not null, until setUserId is called.
   */
  private long userId;

  public String getIdpLoginURL() {
    return idpLoginURL;
  }

  public String getLoginId() {
    return loginId;
  }

  public SecurityProfile getSecurityProfile() {
    return securityProfile;
  }

  public long getUserId() {
    return userId;
  }

  public void setIdpLoginURL(String idpLoginURL) {
    this.idpLoginURL = idpLoginURL;
  }

  public void setLoginId(String loginId) {
    this.loginId = loginId;
  }

  public void setSecurityProfile(SecurityProfile securityProfile) {
    this.securityProfile = securityProfile;
  }

  public void setUserId(long userId) {
    this.userId = userId;
  }
}
