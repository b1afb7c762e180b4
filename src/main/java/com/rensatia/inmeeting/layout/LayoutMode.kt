package com.rensatia.inmeeting.layout

/**
 * Layout modes sent to the server together with the name of a [ServerLayout].
 */
sealed class LayoutMode(var name: String) {
  /**
   * The string given here is the exact mode name sent to the server.
   */
  object Video : LayoutMode("Video")
  object ContentComposited : LayoutMode("ContentComposited")
}
