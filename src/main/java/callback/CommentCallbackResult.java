package callback;

/**
 * What a comment-count callback asks of the loader after it has seen a result. A null result
 * counts as {@link #DONE}.
 */
public enum CommentCallbackResult {
    /** The result was used; the loader stops. */
    DONE,
    /** The loader should request the count once more (it retries at most once). */
    RETRY
}
