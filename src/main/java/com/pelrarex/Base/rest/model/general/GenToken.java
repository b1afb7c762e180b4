/*
 * Jackson model of a token reply: the JSON key access_token fills token and a nested scope object
 * is read as a GeneralScope, while unknown keys are skipped.
 */
package com.pelrarex.Base.rest.model.general;

import com.pelrarex.Base.rest.model.OAuthToken;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties (ignoreUnknown = true)
public class GenToken extends OAuthToken {

	private GeneralScope scope;
	@JsonProperty ("access_token")
	private String token;
	public GeneralScope getScope() {
		return scope;
	}
	public String getToken() {
		return token;
	}
	public void setScope(GeneralScope scope) {
		this.scope = scope;
	}
	public void setToken(String token) {
		this.token = token;
	}

}
