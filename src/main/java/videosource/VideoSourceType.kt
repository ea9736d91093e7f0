package videosource

/**
 * Where a video URL leads: VideoPlayerActivity sends YOUTUBE links out and plays the others itself.
 */
enum class VideoSourceType {
    YOUTUBE,
    LIGHTCAST,
    HLS,
    UNKNOWN
}
