/*
 * Declares one no-argument callback, onFinish, for signalling that an animation is done.
 */
package app.animation;

public interface AnimationCallback {
   void onFinish();
}
