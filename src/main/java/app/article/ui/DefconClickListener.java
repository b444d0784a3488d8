package app.article.ui;

/**
 * Told when the weather panel of a defcon card is tapped.
 */
public interface DefconClickListener {

    void onWeatherClick();
}
