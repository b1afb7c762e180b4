package com.facebook.portal.smartcamera.client.base.api.metadata;

import android.graphics.RectF;

/** A piece of metadata about the world or the conditions present in the field of view of camera. */
public class Topic<T> {
  public Topic() {
    throw new RuntimeException("Stub!");
  }

  /** @return symbolic name of this topic */
  public String getName() {
    throw new RuntimeException("Stub!");
  }

  /** A topic describing frame properties. */
  public abstract static class Frame<T> extends Topic<T> {
    /** Aspect ratio of the full FOV frame. */
    public static final class FullFovAspectRatio extends Frame<Float> {
      public FullFovAspectRatio() {
        throw new RuntimeException("Stub!");
      }

      /**
       * Pass key() in the topics list of a request, then give the resulting buffer to read().
       */
      public static FullFovAspectRatio key() {
        throw new RuntimeException("Stub!");
      }

      /**
       * read() returns a primitive float, so a missing topic cannot show up as null. Call
       * containsTopic(key()) first.
       */
      public static float read(MetadataBuffer dict) {
        throw new RuntimeException("Stub!");
      }
    }

    /** Fully relative to the full FOV aspect ratio frame; values from 0 to 1. */
    public static final class Crop extends Topic.Frame<RectF> {
      public Crop() {
        throw new RuntimeException("Stub!");
      }

      public static Crop key() {
        throw new RuntimeException("Stub!");
      }

      /**
       * Edges run from 0 to 1 of the full FOV frame. For example, a left edge of 0.25 on a
       * 1920-wide frame is pixel 480.
       */
      public static RectF read(MetadataBuffer dict) {
        throw new RuntimeException("Stub!");
      }
    }

    public Frame() {
      throw new RuntimeException("Stub!");
    }
  }

  /** A topic describing the world. */
  public abstract static class World<T> extends Topic<T> {
    public World() {
      throw new RuntimeException("Stub!");
    }
  }
}
