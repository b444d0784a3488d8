package app.article.rows;

/**
 * Marks the activity that hosts an article screen. The article builder checks that the listener it
 * is given is that activity.
 */
public interface HostListener {
}
