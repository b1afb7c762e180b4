/*
 * Declares an interface named ProfileApi that has no members.
 */
package com.pelvatix.messaging.core.ams

interface ProfileApi
