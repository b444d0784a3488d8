package app.article.rows;

/**
 * Marks a host activity that article screens keep a reference to while attached.
 */
public interface ActivityListener {
}
