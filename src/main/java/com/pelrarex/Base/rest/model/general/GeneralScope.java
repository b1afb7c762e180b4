/*
 * Scope subtype with no fields of its own, read with unknown JSON keys ignored.
 */
package com.pelrarex.Base.rest.model.general;

import com.pelrarex.Base.rest.model.Scope;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GeneralScope extends Scope
{
}
