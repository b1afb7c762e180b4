/*
 * Unchecked IllegalStateException subtype that can be thrown with or without a detail message, so
 * a catch of either type handles it.
 */
package com.pelrarex.Base.services.exceptions;

public class LoginNotFoundException extends IllegalStateException {
  public LoginNotFoundException() {
    super();
  }

  public LoginNotFoundException(String message) {
    super(message);
  }
}
