/*
 * Subclass of StreamSource that also keeps a content id, passing video id first.
 */
package nz.co.brisatra.feature.player

class DaiStreamSource(streamUrl: String, daiVideoId: String, val contentId: String) : StreamSource(daiVideoId, streamUrl, true)
