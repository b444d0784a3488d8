/*
 * Reads the content domain, product key and comments endpoint from the "settings" preferences on
 * every creation, but builds and commits a fragment only on a first launch, since on recreation
 * the fragment manager already restores the one shown. The article fragment is either committed on
 * its own or handed to a match fragment as its story page. The activity then serves as that
 * article's host: the open callbacks start other activities, and the track callbacks only write to
 * the log. The contentDomain field is shared by onCreate and openAuthor.
 */
package com.sylavel.handset;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.smedia.newspaper.goldcoast.R;
import com.sylavel.android_analytics.model.AnalyticsArticle;
import com.sylavel.android_analytics.model.AnalyticsSection;
import com.sylavel.api.config.model.Section;
import com.sylavel.handset.fragment.MatchArticleFragment;

import java.util.HashMap;

import app.article.rows.ArticleStyles;
import app.article.setup.AppSetup;
import app.article.ui.ArticleFragment;
import app.article.ui.ArticleHost;
import lk.SubscriptionChecks;
import tm.SubscriptionState;
import viewmodel.MatchViewModelFactory;

/**
 * The launcher: shows the article named by the intent's "article_id" and, when the intent also
 * names a match ("match_id", "sport", "isSoo"), the match centre with that article as its story
 * page. Content domain, product key and comments endpoint are settings ("settings" preferences,
 * defaults from resources).
 */
public class MainActivity extends AppCompatActivity implements ArticleHost {

    public static final String EXTRA_ARTICLE_ID = "article_id";
    private static final String TAG = "MainActivity";

    /**
     * Set in onCreate before the saved-state check, so openAuthor has it after recreation too.
     * Paths are appended straight after it with no separator added.
     */
    private String contentDomain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // These two calls run on every creation, restored or not, before the article is built.
        AppSetup.Companion.init(this);
        MatchViewModelFactory.init(this);
        SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
        contentDomain = settings.getString("content_domain", getString(R.string.content_domain));
        // On recreation the fragment manager brings back the fragment already in main_content, and
        // committing a fresh one would replace it. contentDomain is still read above because
        // openAuthor needs it.
        if (savedInstanceState != null) {
            return;
        }
        Intent intent = getIntent();
        // This is null when the intent has no "article_id" extra, and it is passed on as is.
        String articleId = intent.getStringExtra(EXTRA_ARTICLE_ID);
        ArticleFragment article = new ArticleFragment.ArticleBuilder()
                .articleId(articleId)
                .productKey(settings.getString("product_key", getString(R.string.product_key)))
                .contentDomain(contentDomain)
                .commentsEndpoint(settings.getString("comments_endpoint", getString(R.string.comments_endpoint)))
                .theme(createStyles())
                .setHostListener(this)
                .build();
        // The article is shown by itself unless the intent carries both "match_id" and "sport".
        Fragment shown = article;
        String matchId = intent.getStringExtra("match_id");
        String sport = intent.getStringExtra("sport");
        if (matchId != null && sport != null) {
            // The story URL is the domain, then "content/", then the article id. The analytics
            // section uses the sport for both values. findViewById can find the bottom bar here
            // because setContentView has already run.
            MatchArticleFragment match = MatchArticleFragment.create(sport, matchId,
                    intent.getBooleanExtra("isSoo", false), "", contentDomain + "content/" + articleId,
                    new AnalyticsSection(sport, sport), new AnalyticsArticle("", articleId, "", "", null, false),
                    articleId, new HashMap<>(), findViewById(R.id.bottom_bar));
            // The article becomes the match fragment's story page, so only the match fragment is
            // committed.
            match.setStoryFragment(article);
            shown = match;
        }
        // replace swaps out whatever fragment main_content holds for the one chosen above.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_content, shown).commit();
    }

    /**
     * The arguments are positional, and the same few pixel sizes, colours and font names fill many
     * slots. Changing one resource therefore changes every slot that shares it.
     */
    private ArticleStyles createStyles() {
        Resources res = getResources();
        int normal = res.getDimensionPixelSize(R.dimen.article_text_normal);
        int heading = res.getDimensionPixelSize(R.dimen.article_text_heading);
        int small = res.getDimensionPixelSize(R.dimen.article_text_small);
        int text = ContextCompat.getColor(this, R.color.article_text);
        int muted = ContextCompat.getColor(this, R.color.article_text_muted);
        int link = ContextCompat.getColor(this, R.color.article_link);
        String body = getString(R.string.font_sourcesanspro_regular);
        String bold = getString(R.string.font_roboto_bold);
        String title = getString(R.string.font_charter_bold);
        return new ArticleStyles(this, title, body, body, bold, body, body, body,
                normal, heading, normal, small, small, small, small, normal,
                text, text, muted, text, muted, muted, text,
                ContextCompat.getColor(this, R.color.article_comment_background), link,
                null, 1.2f,
                small, body, muted,
                normal, body, text,
                normal, bold, link,
                small, body, muted,
                normal, bold, normal, body,
                link);
    }

    @Override
    public boolean hasSubscription() {
        // The flow's current value is read on each call, so the answer follows changes to the
        // subscription state.
        return SubscriptionChecks.isActive(SubscriptionState.INSTANCE.getFlow().getValue());
    }

    @Override
    public void openCoverage(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    public void openAuthor(Section section) {
        // Uri.encode keeps the section id inside one path segment, so an id "a b" becomes "a%20b"
        // and a slash in it becomes "%2F".
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(contentDomain + "authors/" + Uri.encode(section.getId()))));
    }

    @Override
    public void openPremium() {
        // Premium opens the in-app onboarding screen, not a web page.
        startActivity(new Intent(this, OnboardingActivity.class));
    }

    @Override
    public void openVideo() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.video_hub_url))));
    }

    @Override
    public void trackClick(String id, String type) {
        // Clicks and video plays are only written to the log at info level under TAG.
        Log.i(TAG, "click " + type + " " + id);
    }

    @Override
    public void trackVideoPlay(String url, String title, String originId, String source) {
        Log.i(TAG, "video play " + title + " " + url);
    }
}
