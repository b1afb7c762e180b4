package com.ralnoren.core.businesslogic.portalsdk.smartcamera

/**
 * The device's smart camera (automatic framing), shown in the smart camera setting. Only the
 * portal device has one; every other device gets [NoOpSmartCameraManager].
 */
interface SmartCameraManager
