package ui

/**
 * What the premium video blocker shows over a locked video: the video's title and its duration
 * text, and what happens when the reader taps "subscribe" ([onPremiumTapped]) or "watch"
 * ([onVideoTapped]).
 */
class VideoBlockerContent(
    val title: String?,
    val duration: String?,
    val onPremiumTapped: () -> Unit,
    val onVideoTapped: () -> Unit
)
