package com.facebook.portal.smartcamera.client.base.api.common;

import android.graphics.RectF;

import java.util.List;

import javax.annotation.Nullable;
import javax.annotation.concurrent.Immutable;

/**
 * Spec of a mode that the smart camera can be put into.
 *
 * <p>A mode defines what smart camera features are applied and available for use by apps.
 *
 * <p>By default the smart camera runs in the {@link DefaultAuto} mode.
 */
@Immutable
public abstract class ModeSpec {

  /**
   * DefaultAuto, Desk and Meeting do not override equals, so two instances of one of these modes
   * are equal only if they are the same object. Use instanceof to tell these modes apart.
   */
  public ModeSpec() {
    throw new RuntimeException("Stub!");
  }

  /** The default auto mode. */
  public static final class DefaultAuto extends ModeSpec {
    public static DefaultAuto create() {
      throw new RuntimeException("Stub!");
    }

    public DefaultAuto() {
      throw new RuntimeException("Stub!");
    }
  }

  /**
   * The desk mode specifically applies when the device is placed flat on a surface. The mode
   * focuses on the person near the device.
   */
  public static final class Desk extends ModeSpec {
    public static Desk create() {
      throw new RuntimeException("Stub!");
    }

    public Desk() {
      throw new RuntimeException("Stub!");
    }
  }

  /**
   * The meeting mode broadly focuses on people near the device and portal local display
   * focus is respected during an app's permission.
   */
  public static final class Meeting extends ModeSpec {
    public static Meeting create() {
      throw new RuntimeException("Stub!");
    }

    public Meeting() {
      throw new RuntimeException("Stub!");
    }
  }

  /**
   * Allows for fixing some aspects of the smart camera behavior.
   *
   * <p>See {@link Fixed.Builder} for what can be parameterized.
   *
   * <p>Depending on the given parameters, the Fixed mode can become damaging to a product's
   * user experience (especially for mobile). Multiple emulated preview size and aspect ratio
   * changes may cause the user to appear distorted or to be partially cut off from the frame and
   * in the worst case scenario cause the user to think the portal is broken or the app is crashing.
   */
  public static final class Fixed extends ModeSpec {

    /** Builder for {@link Fixed} mode specs. */
    public static class Builder {
      /**
       * Each setter returns this builder, so calls can be chained before build().
       */
      public Builder() {
        throw new RuntimeException("Stub!");
      }

      /**
       * Specifies how the camera should meter for faces.
       *
       * <p>The list of regions will be used to meter (in order) for at most one face. The caller is
       * responsible for ensuring that the regions provide enough coverage of the camera frame to
       * accommodate for movement of the faces around the camera frame.
       *
       * <p>By default, auto face metering will be in effect.
       *
       * @param relativeRegions a list of regions relative to the camera frame that the camera will
       *     use for face metering; the list must be ordered by the priority of the region for
       *     metering purposes; note that the camera frame may be translated and scaled before being
       *     delivered to the app, and it is the responsibility of the caller to calculate the
       *     appropriate relative regions that need to be set for a desired effect in these
       *     transformed frames; or,
       *     <p>null, to use the parameters from a previous call to {@link
       *     #setCameraFaceMeteringRegions(List)} instead of {@link #setAutoCameraFaceMetering()}
       * @return this builder
       */
      public Builder setCameraFaceMeteringRegions(@Nullable List<RectF> relativeRegions) {
        throw new RuntimeException("Stub!");
      }

      /**
       * Specifies that auto exposure metering based on faces should be in effect.
       *
       * @return this builder
       */
      public Builder setAutoCameraFaceMetering() {
        throw new RuntimeException("Stub!");
      }

      /**
       * Specifies the camera frame exposure metering.
       *
       * <p>The smart camera may use the exposure region for some of the frame metadata calculations
       * and any API calls re-applications. Selecting a region that has too many extreme values, for
       * example, by postioning it over a bright or dark part of a scene, may cause the whole frame
       * to be too dark or bright. Keep in mind the preview size maintained by the application when
       * setting this parameter.
       *
       * <p>By default, no explicit camera frame exposure region will be in effect, in which case
       * the camera itself will decide at what part of the scene to meter.
       *
       * <p>Note that setting an exposure region via this method will not have any effect on the
       * manual exposure controls. See {@link ModeSpec.DefaultAuto}.
       *
       * <p>Also, the region will not be reapplied if the camera runs in a fully automatic focus
       * mode, for example, when it attempts to enforce auto focus if no other smart camera mode is
       * active.
       *
       * @param relativeRegion a region relative to the camera frame that the camera will use for
       *     exposure metering; or,
       *     <p>null, to remove any previously set region
       * @return this builder
       */
      public Builder setCameraFrameExposureRegion(@Nullable RectF relativeRegion) {
        // Unlike setCameraFaceMeteringRegions, where null reuses earlier regions, null here clears
        // the exposure region.
        throw new RuntimeException("Stub!");
      }

      /**
       * Specifies how the smart camera should crop and scale its frame.
       *
       * <p>Finding a good crop may be difficult. It is recommended to use the smart camera API to
       * retrieve metadata in the auto mode and extract crop dimensions, for example, from the full
       * frame {@link com.facebook.portal.smartcamera.client.base.api.metadata.Topic.Frame.Crop}
       * topic, then use said crop.
       *
       * <p>By default, no explicit crop will be in effect, in which case the camera itself will
       * decide on an optimal frame to return.
       *
       * <p>This may downscale and/or translate and/or truncate the frame in some way. If so, the
       * camera configuration parameters will be negotiated through a preview size and sensor mode
       * change. By fixing the crop for an extended duration of time (by not setting it to
       * something else), there will be a possible "hiccup" of the video feed at the application
       * while switching the camera optimal or full frame modes.
       *
       * @param relativeCenterX a horizontal coordinate of a point relative to the full camera
       *     frame; the camera will center the crop at this point to the extent it is possible
       * @param relativeCenterY a vertical coordinate of a point relative to the full camera frame;
       *     the camera will center the crop at this point to the extent it is possible
       * @param relativeScale a scale relative to the apectratio and size of the full camera frame;
       *     s.t.
       *     <pre>
       *         relative width = full frame width * relative scale;
       *         relative height = relative width / full frame aspect ratio
       *       </pre>
       *     NOTE: This is not a fully implemented specification. Only relativeScale is in use and
       *     the parameters relativeCenterX and relativeCenterY should have initial value 0.5 to
       *     indicate that the crop should be in the middle of the camera frame.
       * @return this builder
       */
      public Builder setCameraFrameCrop(
          float relativeCenterX, float relativeCenterY, float relativeScale) {
        // By the formula above, a 1920-wide frame at 16:9 with relativeScale 0.5 gives a crop 960
        // wide and 960 / (16/9) = 540 high.
        throw new RuntimeException("Stub!");
      }

      /** Constructs the final Fixed mode spec from the given parameters. */
      public Fixed build() {
        throw new RuntimeException("Stub!");
      }
    }

    /**
     * Fixed's own constructor takes no parameters, so a spec with crop, metering or exposure
     * settings has to come from this builder.
     */
    public static Builder newBuilder() {
      throw new RuntimeException("Stub!");
    }

    /**
     * This getter is annotated Nullable, so check for null before iterating.
     */
    @Nullable
    public List<RectF> getRelativeCameraFaceMeteringRegions() {
      throw new RuntimeException("Stub!");
    }

    public boolean isAutoCameraFaceMetering() {
      throw new RuntimeException("Stub!");
    }

    /**
     * This getter is annotated Nullable, so handle null before using the region.
     */
    @Nullable
    public RectF getRelativeCameraExposureRegion() {
      throw new RuntimeException("Stub!");
    }

    /**
     * The crop center and scale are relative floats, not pixels. See setCameraFrameCrop for how
     * the scale maps to a crop size.
     */
    public float getRelativeCameraCropCenterX() {
      throw new RuntimeException("Stub!");
    }

    public float getRelativeCameraCropCenterY() {
      throw new RuntimeException("Stub!");
    }

    public float getRelativeCameraCropScale() {
      throw new RuntimeException("Stub!");
    }

    /**
     * Fixed overrides hashCode and equals together, so specs compare by value and can serve as map
     * or set keys. The other modes do not do this.
     */
    @Override
    public int hashCode() {
      throw new RuntimeException("Stub!");
    }

    @Override
    public boolean equals(Object obj) {
      throw new RuntimeException("Stub!");
    }

    @Override
    public String toString() {
      throw new RuntimeException("Stub!");
    }

    public Fixed() {
      throw new RuntimeException("Stub!");
    }
  }
}
