package com.rensatia.inmeeting.layout

/**
 * The canonical list of server layouts. The actual "name" sent to the server is kept here.
 *
 * There's an associated [LayoutMode] object that is sent alongside, whereas ServerLayout
 * is the specific layout for either Video or Content.
 */
sealed class ServerLayout(val name: String) {

  /**
   * Each name is sent to the server verbatim. Video layouts carry a "Video" prefix and content
   * layouts a "Content" prefix.
   */
  object CurrentSpeaker: ServerLayout("VideoCurrentSpeaker")

  /**
   * This is the fallback when neither a video nor a content layout is known.
   */
  object ContinuousPresence: ServerLayout("VideoContinuousPresence")

  object ConstantPresence: ServerLayout("VideoConstantPresence")

  object Filmstrip: ServerLayout("VideoFilmstrip")

  object ContentSmallVideo: ServerLayout("ContentSmallVideo")

  object ContentOnly: ServerLayout("ContentOnly")

  object ContentVideoOnly: ServerLayout("ContentVideoOnly")

  object ContentLargeVideo: ServerLayout("ContentLargeVideo")

  object ContentVideoStacked: ServerLayout("ContentVideoStacked")

  object ContentVideoFilmstrip: ServerLayout("ContentVideoFilmstrip")
}
