package app.article.ui;

import com.sylavel.api.config.model.Section;

import app.article.rows.HostListener;

/**
 * The activity hosting an {@link ArticleFragment}. The fragment casts its activity to this type, so
 * the host both tracks row events and opens the screens the article links to.
 */
public interface ArticleHost extends ArticleTracker, HostListener {

    /** Whether the user may watch premium video. */
    boolean hasSubscription();

    /** Opens a "more coverage" link. */
    void openCoverage(String url);

    /** Opens the video screen from the premium video blocker. */
    void openVideo();

    /** Opens the subscription offer from the premium video blocker. */
    void openPremium();

    /** Opens the page of the author the byline names. */
    void openAuthor(Section author);
}
