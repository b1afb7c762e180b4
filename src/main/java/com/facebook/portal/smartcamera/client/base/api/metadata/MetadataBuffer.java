package com.facebook.portal.smartcamera.client.base.api.metadata;

/**
 * Read-only buffer of values for all topics of a given generation from an initiating request.
 * Topics that are not supported by the smart camera (due to its version) and those that were not
 * requested to be included will not be present in this buffer.
 */
public interface MetadataBuffer {
  /**
   * Checks if the buffer contains a particular topic
   *
   * @return {@code true} iff the topic is contained in the buffer
   */
  boolean containsTopic(Topic<?> topic);
}
