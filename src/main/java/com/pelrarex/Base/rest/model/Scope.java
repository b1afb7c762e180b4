/*
 * Empty Model subtype that adds no fields or behaviour of its own.
 */
package com.pelrarex.Base.rest.model;

public class Scope extends Model {
}
