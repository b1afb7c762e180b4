package com.ralnoren.core.businesslogic.portalsdk.smartcamera

/** Used on ordinary devices, which have no smart camera. */
class NoOpSmartCameraManager : SmartCameraManager
