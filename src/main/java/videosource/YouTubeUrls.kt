package videosource

import android.net.Uri

object YouTubeUrls {
    /** A YouTube video id: 11 letters, digits, '-' or '_'. */
    val VIDEO_ID_PATTERN = Regex("[A-Za-z0-9_-]{11}")

    private val ID_PATH_PREFIXES = setOf("embed", "shorts", "live", "v")

    /** The id in an /embed/, /shorts/, /live/ or /v/ path; null for any other path or a malformed id. */
    fun extractIdFromPath(uri: Uri): String? {
        val segments = uri.pathSegments
        if (segments.size < 2 || segments[0] !in ID_PATH_PREFIXES) {
            return null
        }
        return segments[1].takeIf { VIDEO_ID_PATTERN.matches(it) }
    }
}
