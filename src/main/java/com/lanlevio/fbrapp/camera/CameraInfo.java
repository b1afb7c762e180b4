/*
 * Exposes cameras as reactive streams of additions, removals, the full list and availability, plus
 * a default camera.
 */
package com.lanlevio.fbrapp.camera;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public interface CameraInfo {
  Observable<CameraReference> cameraAdded();

  Observable<CameraReference> cameraRemoved();

  Observable<List<CameraReference>> getCameras();

  CameraReference getDefaultCamera();

  Observable<Boolean> isCameraAvailable();
}
