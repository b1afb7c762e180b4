/*
 * Distinct bits for playing audio; combine them by OR, as LOOP | LOCAL = 3.
 */
package com.pelvatix.calling.sdk.core;

public final class PlayAudioFlags {
  public final static int PLAY_AUDIO_LOOP = 1;
  public final static int PLAY_AUDIO_LOCAL = 2;
}
