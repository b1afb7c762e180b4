package com.pelvatix.messaging.ui.messages.v2

/**
 * How the chat SDK is deployed. Nothing in the app sets a paid deployment, so the free deployment's
 * limits apply (three reactions in the context menu instead of six).
 */
enum class DeploymentMode { FREE, LICENSED }

object SdkConfig {
    var deploymentMode: DeploymentMode = DeploymentMode.FREE
}
