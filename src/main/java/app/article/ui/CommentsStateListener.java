package app.article.ui;

/**
 * Host activities implement this to hear whether the loaded story takes comments.
 */
public interface CommentsStateListener {

    void setCommentsEnabled(boolean enabled);
}
