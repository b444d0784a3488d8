/*
 * Shows one article as a scrolling list of rows, taking the story from the arguments bundle or
 * fetching it by id through ArticleService. onCreate reads every setting from the arguments, or
 * from saved state written by onSaveInstanceState under the same keys. onCreateView then either
 * shows the story at once or calls loadStory, whose callback calls showStory. showStory calls
 * buildComponents, which walks the orderer's row types and turns the story's fields and body items
 * into RowComponent rows. Lifecycle callbacks use the built list to pause rows and pass
 * connectivity changes on, and a connectivity receiver stays registered only while the fragment is
 * resumed. ArticleBuilder packs its settings into the bundle that onCreate reads.
 */
package app.article.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sylavel.android_analytics.AnalyticsTracker;
import com.sylavel.android_analytics.model.AnalyticsArticle;
import com.sylavel.api.article.R;
import com.sylavel.api.article.component.ArticleHeroComponent;
import com.sylavel.api.article.component.ArticleOrderer;
import com.sylavel.api.article.component.BylineComponent;
import com.sylavel.api.article.component.BylineRow;
import com.sylavel.api.article.component.CommentsRow;
import com.sylavel.api.article.component.DefaultArticleOrderer;
import com.sylavel.api.article.component.EmbedRow;
import com.sylavel.api.article.component.EmptyRow;
import com.sylavel.api.article.component.ImageComponent;
import com.sylavel.api.article.component.QuoteComponent;
import com.sylavel.api.article.component.RowComponent;
import com.sylavel.api.article.component.RowComponent.RowType;
import com.sylavel.api.article.component.StoryCard;
import com.sylavel.api.article.component.TextComponent;
import com.sylavel.api.article.component.TimestampRow;
import com.sylavel.api.article.component.TitleRow;
import com.sylavel.api.article.component.VideoComponent;
import com.sylavel.api.article.fragment.PreFetchLinearLayoutManager;
import com.sylavel.api.article.presenter.LiveCoveragePresenter;
import com.sylavel.api.config.model.Section;
import com.sylavel.api.content.model.AbstractContent;
import com.sylavel.api.content.model.CollectionType;
import com.sylavel.api.content.model.Content;
import com.sylavel.api.content.model.ContentType;
import com.sylavel.api.content.model.Custom;
import com.sylavel.api.content.model.HTMLText;
import com.sylavel.api.content.model.Image;
import com.sylavel.api.content.model.ImageGallery;
import com.sylavel.api.content.model.NewsStory;
import com.sylavel.api.content.model.PaidStatus;
import com.sylavel.api.content.model.Video;

import app.article.api.ArticleService;
import playback.PlaybackPermission;
import app.article.rows.ActivityListener;
import app.article.rows.AdvertisementRow;
import app.article.rows.ArticleStyles;
import app.article.rows.EmbedHtmlBuilder;
import app.article.rows.EmptyToolbarRow;
import app.article.rows.HostListener;
import app.article.rows.MoreCoverageRow;
import app.article.rows.PromoRow;
import app.article.rows.StateListener;
import app.article.rows.TikTokWebView;
import app.article.rows.TwitterWebView;
import app.article.rows.YoutubeWebViewRow;
import app.article.setup.AppSetup;
import util.DurationFormatter;
import app.article.util.HtmlFormatter;
import util.NetworkChecker;
import ui.VideoBlockerContent;
import app.stream.ItemStream;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A generic article fragment designed to display an article based on the generic
 * article API. It reads either a NewsStory object or an article id from its arguments bundle.
 *
 * <br><br>
 * This fragment is normally instantiated with:
 * <blockquote><pre>
 * new ArticleFragment.ArticleBuilder()
 * .articleId(storyId)
 * .build();
 * </pre></blockquote>
 */
public class ArticleFragment extends Fragment {
    private String searchEndpoint;
    private String apiKey;

    private String commentsProvider;
    private String commentsEndpoint;
    /**
     * Rows that onResume must reach. buildComponents clears it, and in this class only the
     * comments-button case adds to it.
     */
    private List<RowComponent> components;

    /**
     * Comes from the story's id when a story arrives in the bundle, otherwise from the Article_ID
     * key. It is passed to the fetch and to live coverage.
     */
    public String articleId;
    /**
     * Set in onCreate from the bundle or by a successful fetch. When it is set, onCreateView shows
     * it at once and makes no request. openAuthorProfile reads it.
     */
    private NewsStory story;
    private ProgressBar progressBar;
    /**
     * showStory creates a new adapter each time it runs. Ad rows, live coverage and the notify
     * calls all use whichever adapter is current.
     */
    private ArticleAdapter adapter;

    /**
     * Set only when the host activity implements CommentsStateListener. A fetched story that
     * disallows comments turns comments off through it.
     */
    private CommentsStateListener commentsListener;

    private String adUnitId;
    /**
     * Becomes true only when the bundle holds an ad_unit_id. The DESCRIPTION case inserts an ad
     * row only while this is true.
     */
    private boolean adEnabled = false;
    /**
     * buildComponents sets this when it adds an embed row, and showStory reads it right after the
     * build to size prefetch and the view cache. Nothing here sets it back to false, so a later
     * build keeps the earlier value.
     */
    private boolean hasEmbed;

    private String prerollAdUrl;
    private String productKey;
    /**
     * Written only from a successfully fetched story. For a story passed in through the bundle it
     * stays false.
     */
    public boolean commentsAllowed = false;

    /**
     * When null, buildComponents falls back to a DefaultArticleOrderer.
     */
    private ArticleOrderer articleOrderer;
    /**
     * Set in onAttach from the host activity. Row callbacks and the tap handlers route navigation
     * through it.
     */
    private ArticleHost host;
    private String sectionName;
    private String sectionNameParent;
    private String sectionSlug;

    private boolean tabletLayout;

    /**
     * Passed as the ad position to the hero and video rows and to HtmlFormatter.format. The
     * builder's default is -1, while a bundle without the key reads as 0.
     */
    private int testingMode;

    /**
     * Non-null exactly while a receiver is registered; register and unregister keep it so.
     */
    private BroadcastReceiver connectivityReceiver;
    /**
     * The list the last buildComponents call produced. onPause, onConnectivityChanged and
     * refreshComponents walk it by index.
     */
    private List<RowComponent> items;
    private ArticleHeroComponent heroComponent;
    private String userToken;
    private boolean deepLinked;

    private ArticleStyles theme;
    private RecyclerView recyclerView;
    /**
     * Scroll position from the bundle. showStory restores it after the adapter is set.
     */
    private Parcelable recyclerViewState;
    /**
     * Counts fetches still in flight. A response shows its story only when the count drops to
     * zero. For example, with two fetches started the count is 2: the first response brings it to
     * 1 and only stores its story, and the second brings it to 0 and shows.
     */
    private int pendingRequests = 0;
    /**
     * The row index where live coverage begins, which is the list size just after the body rows
     * and any ad row.
     */
    private int liveCoverageIndex;

    public String contentDomain;
    private boolean useScrollableWebview;
    /**
     * Passed with the last path segment to the image rows built for image-gallery collections.
     */
    private String appScheme;
    /**
     * Set only when the host activity implements ActivityListener.
     */
    private ActivityListener activityListener;

    /**
     * Wraps each string in an li element inside one ul. For example, ["a","b"] gives
     * <ul><li>a</li><li>b</li></ul>, and an empty list gives <ul></ul>.
     */
    private String toBulletHtml(List<String> items) {
        StringBuilder sb = new StringBuilder();
        sb.append("<ul>");
        for (String item : items) {
            sb.append("<li>");
            sb.append(item);
            sb.append("</li>");
        }
        sb.append("</ul>");
        return sb.toString();
    }

    private void showStory(NewsStory story) {
        progressBar.setVisibility(View.GONE);
        // The adapter must exist before buildComponents runs, because the DESCRIPTION case may
        // start live coverage and that hands the presenter the current adapter.
        adapter = new ArticleAdapter();
        List<RowComponent> items = buildComponents(story);
        adapter.setItems(items);
        // Each ad row gets the new adapter as its close listener, so closing an ad goes through
        // the adapter that is showing it.
        for (RowComponent item : items) {
            if (item instanceof AdvertisementRow) {
                ((AdvertisementRow)item).setCloseListener(adapter);
            }
        }

        // hasEmbed has only just been set by buildComponents. Embeds and live coverage get the
        // larger PreFetchLinearLayoutManager value and a larger view cache. The cache is 100 for
        // live coverage, otherwise one view per row, so 12 rows give a cache of 12.
        if (hasEmbed || story.hasLiveCoverage()) {
            PreFetchLinearLayoutManager layoutManager = new PreFetchLinearLayoutManager(getContext(), 5000);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemViewCacheSize(story.hasLiveCoverage() ? 100 : items.size());
        } else {
            final PreFetchLinearLayoutManager layoutManager =
                    new PreFetchLinearLayoutManager(getContext(), 500);
            recyclerView.setLayoutManager(layoutManager);
        }
        recyclerView.setAdapter(adapter);
        // Restoring only after setAdapter means the layout manager has rows to scroll to. The
        // restore needs state from the bundle and an existing layout manager.
        if (recyclerViewState != null && recyclerView.getLayoutManager() != null) {
            recyclerView.getLayoutManager().onRestoreInstanceState(recyclerViewState);
        }

        // Only while resumed: onResume registers it otherwise, and onPause unregisters it. The
        // register method unregisters any earlier receiver first, so at most one is registered.
        if (isResumed()) registerConnectivityReceiver();
    }

    /**
     * Tries, in order, a primary video not in the excluded set, then the story's primary image,
     * then a substitute image flagged PRIMARY. The result is null when none of these exist. For an
     * ImageGallery the pick from inside the gallery replaces whatever was chosen above.
     */
    private Content pickPrimaryContent(NewsStory story, Set<String> excludedContent) {
        Content primary = findPrimaryVideo(story, excludedContent);
        if (primary == null) {
            if(story.images.getPrimary() != null) {
                primary = story.images.getPrimary();
            } else {
                primary = getSubstituteImage(story);
            }
        }
        // For an image gallery the primary image is taken from inside the gallery.
        if (story instanceof ImageGallery) {
            primary = StoryCard.findPrimaryImage(story);
        }
        return primary;
    }

    /**
     * With no exclusion set, the story's own primary video wins. Otherwise, or when there is none,
     * the first VIDEO in the related content whose id is not excluded is returned. For example,
     * excluded {v1} and related [v1, an image, v2] gives v2. A non-null set skips the primary
     * video entirely.
     */
    private Content findPrimaryVideo(NewsStory story, Set<String> excludedMedia) {
        if (excludedMedia == null && story.getPrimaryVideo() != null) {
            return story.getPrimaryVideo();
        }
        if (story.getRelatedContent() == null) {
            return null;
        }
        for (Content c : story.getRelatedContent()) {
            if (c.getContentType() == ContentType.VIDEO &&
                    (excludedMedia == null || !excludedMedia.contains(c.getId()))) {
                return c;
            }
        }
        return null;
    }

    /**
     * Produces one or more rows per RowType in the orderer's order, and types whose data is absent
     * add nothing. It also sets items, heroComponent, hasEmbed and liveCoverageIndex. Images from
     * the hero and the body collect into galleryImages in display order, and after the loop every
     * hero and image row shares that list.
     */
    private List<RowComponent> buildComponents(NewsStory story) {
        List<RowComponent> items = new ArrayList<>();
        // Rows of an earlier build (a view recreated from the back stack) no longer get onResume.
        components.clear();
        // Each image row's index is this list's size just before the image is appended, so the
        // index points at its own image. For example, a hero image takes slot 0 and the first body
        // image takes index 1.
        List<Image> galleryImages = new ArrayList<>();
        ArticleOrderer orderer = articleOrderer != null ?
                articleOrderer : new DefaultArticleOrderer();
        // The switch runs once for each entry, so a type the orderer lists twice yields its rows
        // twice.
        for (RowType type : orderer.getOrder()) {
            switch (type) {
                case TITLE: {
                    items.add(new TitleRow(getContext(), story,
                            sectionName, sectionNameParent, theme.getTitleStyle()));
                    break;
                }
                case HERO: {
                    // Only an Image primary joins the gallery; a video or a null primary does not.
                    Content primary = pickPrimaryContent(story, null);
                    if (primary instanceof Image) {
                        galleryImages.add((Image) primary);
                    }
                    // Stays null unless the primary is a premium video and the host has no
                    // subscription.
                    VideoBlockerContent blockerContent = createVideoOverlay(primary, story);
                    heroComponent = new ArticleHeroComponent(getContext(),
                            story.getSubtitle(), sectionName, sectionSlug,
                            primary,theme.getCaptionStyle(), prerollAdUrl, host, blockerContent);
                    heroComponent.setAdPosition(testingMode);
                    items.add(heroComponent);
                    break;
                }

                case TIME_POSTED:
                    // Shows the live date as a formatted timestamp; the false flag is passed to
                    // DurationFormatter as given.
                    items.add(new TimestampRow(getContext(),
                            DurationFormatter.formatTimestamp(story.getDateLive(), false), theme.getThumbnailStyle()));
                    break;
                case LOGO_BYLINE_TIME_POSTED: {
                    // Marked premium when the story's paid status is PREMIUM. Tapping the author
                    // goes to openAuthorProfile.
                    BylineComponent byline = new BylineComponent(getContext(),
                            story.getByline(),
                            DurationFormatter.formatDate(story.getDateLive()),
                            story.getOriginalSource(),
                            story.getReadingTime(),
                            story.getAuthorsProfiles(),
                            theme.getVideoStyle(),
                            story.getPaidStatus() == PaidStatus.PREMIUM,
                            this::openAuthorProfile);
                    items.add(byline);
                    break;
                }
                case BYLINE:
                    // A null or empty byline adds no row.
                    if (story.getByline() != null && !story.getByline().equals("")) {
                        items.add(new BylineRow(getContext(), story.getByline(), theme.getThumbnailStyle()));
                    }
                    break;
                case DESCRIPTION: {

                    // Walks the body in order, and each item type maps to its own row kind. Items
                    // of other types, and Custom items when playback permission is denied, add
                    // nothing.
                    List<Content> contentList = story.getBody();
                    Map<String, Content> related = new HashMap<>();
                    if (story.getRelated() != null) {
                        for (Content content : story.getRelated()) {
                            related.put(content.getId(), content);
                        }
                    }
                    // Taken before the body rows so the ad can be centred among the body rows
                    // alone.
                    int preListSize = items.size();
                    if (contentList != null) {
                        for (Content content : contentList) {
                            if (content instanceof HTMLText) {
                                // The first block becomes the main text row, and each further
                                // block becomes a QuoteComponent in order. The code expects split
                                // to return at least one block.
                                List<String> blocks = HtmlFormatter.split(((HTMLText) content).getHtml());
                                String intro = blocks.remove(0);
                                items.add(new TextComponent(getContext(), HtmlFormatter.format(intro,getContext(),testingMode),
                                        theme.getDateStyle(), RowType.DESCRIPTION));
                                for (String block : blocks) {
                                    items.add(new QuoteComponent(getContext(), block, null));
                                }
                            }
                            else if (content instanceof Video) {
                                Video videoContent = (Video) content;
                                if (videoContent != null) {
                                    VideoComponent video = new VideoComponent(getContext(),
                                            videoContent,  sectionSlug, theme.getFooterStyle(), prerollAdUrl, host);
                                    video.setAdPosition(testingMode);
                                    items.add(video);
                                }
                            } else if (content instanceof Image) {
                                Image imageContent = (Image) content;
                                if (imageContent != null) {
                                    // Index first, then append. If two images are already
                                    // collected, this row gets index 2 and its image lands at
                                    // position 2.
                                    items.add(new ImageComponent(getContext(), galleryImages.size(),
                                            imageContent, theme.getBylineStyle(), host));
                                    galleryImages.add((Image) content);
                                }
                            } else if (content instanceof CollectionType) {
                                CollectionType parsedObject = (CollectionType) content;
                                // Image-gallery collections become tappable image rows that carry
                                // the story title, the app scheme and the last segment of the link
                                // path. Other collections fall through to a plain image row
                                // showing the collection image.
                                if ("image_gallery".equalsIgnoreCase(parsedObject.getSubtype())) {
                                    try {
                                        String path;
                                        Image galleryImage;
                                        // With a link, the path comes from that link and
                                        // NetworkChecker's cellular flag is set to true. Without
                                        // one, the path comes from the collection image's link and
                                        // the flag is set to false.
                                        if (!TextUtils.isEmpty(((CollectionType) content).getLink())) {
                                            galleryImage = parsedObject.getCollectionImage();
                                            path = new URI(((CollectionType) content).getLink()).getPath();
                                            NetworkChecker.setCellularEnabled(getContext(), true);
                                        } else {
                                            galleryImage = parsedObject.getCollectionImage();
                                            path = new URI(((CollectionType) content).getCollectionImage().getLink()).getPath();
                                            NetworkChecker.setCellularEnabled(getContext(), false);
                                        }
                                        // For the path /galleries/abc the id passed on is abc. A
                                        // path with no slash is passed whole, because lastIndexOf
                                        // returns -1 and substring starts at 0.
                                        items.add(new ImageComponent(getContext(), galleryImages.size(),
                                                galleryImage, theme.getBylineStyle(), host, story.getTitle(), true, appScheme, path.substring(path.lastIndexOf('/') + 1)));
                                        galleryImages.add(galleryImage);
                                    } catch (URISyntaxException e) {
                                        // An unparsable link drops this row only, and
                                        // galleryImages stays unchanged, so later indices still
                                        // line up.
                                        e.printStackTrace();
                                    }
                                }else {
                                    Image image = parsedObject.getCollectionImage();
                                    items.add(new ImageComponent(getContext(), galleryImages.size(),
                                            image, theme.getBylineStyle(), host));
                                    galleryImages.add(image);
                                }
                            }
                            else if (content instanceof Custom && PlaybackPermission.isAllowed(getContext())) {
                                // The checks run in a fixed order: youtube model, twitter model,
                                // infogram model, promo subtype, basic model with TikTok markup,
                                // then a generic embed. The first match decides the row.
                                Custom parsed = (Custom) content;
                                String data;
                                boolean fillWidth;

                                // Starts true only for an iframe embed that is not youtube. The
                                // facebook branch overrides it to false.
                                fillWidth = parsed.getIframeUrl() != null && !"youtube".equalsIgnoreCase(parsed.getModel());

                                // A youtube row is added only when the item has a non-empty source
                                // id; requireContext is used here.
                                if ("youtube".equalsIgnoreCase(parsed.getModel())) {
                                    String id = parsed.getSrc();
                                    if (id != null && !TextUtils.isEmpty(id)) {
                                        items.add(new YoutubeWebViewRow(requireContext(), id));
                                    }
                                } else if ("twitter".equalsIgnoreCase(parsed.getModel()) && !parsed.getTweet_id().isEmpty()) {
                                    // A tweet row needs a body containing one of the builder's two
                                    // tweet markers; otherwise nothing is added.
                                    if (parsed.getBody() != null &&
                                            (parsed.getBody().contains(EmbedHtmlBuilder.twitterTweetType)
                                                    || parsed.getBody().contains(EmbedHtmlBuilder.twitterVideoType))) {
                                        TwitterWebView twitterWebView = new TwitterWebView(getContext(), parsed.getBody());
                                        items.add(twitterWebView);
                                    }
                                } else if ("infogram".equalsIgnoreCase(parsed.getModel()) && !parsed.getInfogram_id().isEmpty()){
                                    // Builds the page URL from the item's id and loads it as an
                                    // embed with no inline markup, then marks the story as having
                                    // an embed.
                                    String url =  "https://e.infogram.com/" + parsed.getInfogram_id();

                                    EmbedRow row = new EmbedRow(getContext(), null, false, url, null, null, null, useScrollableWebview, true);
                                    items.add(row);
                                    hasEmbed = true;
                                } else if ("promo".equalsIgnoreCase(parsed.getSubtype())) {
                                    // A promo row needs an image that has a link.
                                    if (parsed.getPromoImage() != null && parsed.getPromoImage().getLink() != null) {
                                        Image promoImage = parsed.getPromoImage();
                                        if (promoImage != null) {
                                            items.add(new PromoRow(getContext(), promoImage, parsed.getPromoLink(), null));
                                        }
                                    }
                                } else if ("basic".equalsIgnoreCase(parsed.getModel()) && parsed.getBody() != null
                                        && parsed.getBody().contains("tiktok-embed")) {

                                    // The raw body markup goes straight into the TikTok row.
                                    String html = parsed.getBody();
                                    TikTokWebView row = new TikTokWebView(getContext(), html);
                                    items.add(row);
                                } else {
                                    // A facebook item with a body gets its markup from
                                    // buildBodyHtml and does not fill the width. Every other item
                                    // gets it from getEmbedHtml.
                                    if ("facebook".equalsIgnoreCase(parsed.getModel()) && parsed.getBody() != null) {
                                        data = EmbedHtmlBuilder.buildBodyHtml(parsed);
                                        fillWidth = false;
                                    } else {
                                        data = EmbedHtmlBuilder.getEmbedHtml(parsed);
                                    }

                                    // Markup that contains that host string is passed through
                                    // disableAutoplay before it is embedded.
                                    if (data != null && data.contains("vine.co")) data = EmbedHtmlBuilder.disableAutoplay(data);

                                    // Null markup adds no row. Otherwise the row carries the
                                    // story's base URL and id, and the section info is attached.
                                    if (data != null) {
                                        EmbedRow embed = new EmbedRow(getContext(), data, fillWidth,
                                                story.getBaseUrl(), null, story.getId(), host, useScrollableWebview, false);
                                        embed.setSectionInfo(sectionSlug, story);
                                        items.add(embed);
                                        hasEmbed = true;
                                    }
                                }
                            }
                        }
                    }

                    // With preListSize 3 and 10 rows after the body, midway is 3 + 7/2 = 6, which
                    // leaves three body rows above the ad and four below. With no body rows,
                    // midway equals preListSize, so the ad goes at the end.
                    if (PlaybackPermission.isAllowed(getContext()) && adEnabled) {
                        int postListSize = items.size();
                        int midway = preListSize + (postListSize - preListSize) / 2;

                        AdvertisementRow adRow = new AdvertisementRow(getContext(), RowType.ADVERTISEMENT, adUnitId);
                        items.add(midway, adRow);
                    }
                    //add live coverage components
                    if (story.hasLiveCoverage() && !story.isLiveCoverageDisabled()) {
                        // Recorded after the ad is inserted, so live coverage starts just below
                        // the body. The presenter starts during the build, before the adapter
                        // receives this list.
                        liveCoverageIndex = items.size();
                        startLiveCoverage(story);
                    }
                    break;
                }
                case STANDFIRST: {
                    // Strips every newline and adds one at the end, so "A\nB" becomes "AB\n". A
                    // null description adds no row.
                    String desc = story.getDescription();
                    if (desc != null) {
                        desc = desc.replaceAll("\n","") + "\n";
                        items.add(new TextComponent(getContext(), desc, theme.getCommentStyle(), RowType.STANDFIRST));
                    }
                    break;
                }
                case MORE_COVERAGE:
                    // Added only when there is at least one coverage item; a selection goes
                    // through onMoreCoverageSelected to the host.
                    if (story.getMoreCoverage() != null && story.getMoreCoverage().size() > 0) {
                        items.add(new MoreCoverageRow(getActivity(), story.getMoreCoverage(), (v) -> onMoreCoverageSelected(v)));
                    }
                    break;
                case COMMENTS_BUTTON: {
                    // Null byline and source become empty strings in the analytics record, and
                    // premium follows the paid status.
                    if (story.isCommentsAllowed()) {
                        AnalyticsArticle analyticsArticle = new AnalyticsArticle(story.getTitle(), story.getId(),
                                story.getByline() == null ? "" : story.getByline(),
                                story.getOriginalSource() == null ? "" : story.getOriginalSource(),
                                story.getDateLive(),
                                story.getPaidStatus() == PaidStatus.PREMIUM);

                        CommentsRow.CommentsListener listener = null;

                        // The listener is the host activity when it implements CommentsListener,
                        // otherwise null.
                        if (getActivity() instanceof CommentsRow.CommentsListener)
                            listener = (CommentsRow.CommentsListener) getActivity();

                        // The row also goes into components so onResume reaches it.
                        CommentsRow commentsRow = new CommentsRow(getActivity(), analyticsArticle, theme.getActionBarStyle(), userToken, commentsEndpoint, listener);
                        commentsRow.setTabletLayout(tabletLayout);
                        components.add(commentsRow);
                        items.add(commentsRow);
                    }
                    break;
                }
                case BULLET_LIST: {
                    // A null or empty bullet list adds no row.
                    if (story.getBulletList() != null && story.getBulletList().size() > 0) {
                        String htmlList = toBulletHtml(story.getBulletList());
                        items.add(new TextComponent(getContext(), htmlList, theme.getDateStyle(), RowType.BULLET_LIST));
                    }
                    break;
                }
                case EMPTY:
                    items.add(new EmptyRow(getContext()));
                    break;
                case EMPTY_TOOLBAR:
                    items.add(new EmptyToolbarRow(getContext()));
                    break;
            }

        }
        // Runs after every row exists so each one gets the complete gallery list.
        for (RowComponent row : items) {
            if (row instanceof ArticleHeroComponent) {
                ((ArticleHeroComponent) row).setGalleryImages(galleryImages);
            } else if (row instanceof ImageComponent) {
                ((ImageComponent) row).setGalleryImages(galleryImages);
            }
        }
        this.items = items;
        return items;
    }

    /**
     * Returns the substitute image only when its container types include PRIMARY; otherwise it
     * returns null.
     */
    private Content getSubstituteImage(NewsStory model) {
        if (model.substituteImage != null &&
                model.substituteImage.getContainerTypes() != null &&
                model.substituteImage.getContainerTypes().contains(Image.ContainerType.PRIMARY)) {
            return model.substituteImage;
        }
        return null;
    }

    /**
     * Builds the overlay for a premium video the user cannot play. The overlay holds the title, a
     * formatted duration and two tap callbacks.
     */
    private VideoBlockerContent createVideoOverlay(Content primary, NewsStory model) {
        if (primary instanceof Video) {
            Video video = (Video) primary;
            // Premium means the access type equals the premium string resource, ignoring case.
            boolean isPremiumVideo = video.getVideoAccessType().equalsIgnoreCase(getContext().getString(R.string.premium));
            String duration = ArticleHeroComponent.getDurationText(video.getDuration(), requireContext());
            if (isPremiumVideo && !host.hasSubscription()) {
                return new VideoBlockerContent(video.getVideoTitle(), duration, this::onPremiumTapped, this::onVideoTapped);
            }
        }
        return null;
    }

    /**
     * Hands the presenter this fragment and the adapter current at build time, together with the
     * index where its rows begin.
     */
    private void startLiveCoverage(NewsStory model) {
        LiveCoveragePresenter presenter = new LiveCoveragePresenter(this, adapter);
        presenter.loadLiveCoverage(model.getLiveCoverage(), sectionSlug,articleId,model,liveCoverageIndex);
    }

    /**
     * Without a product key no request is made, and the progress bar stays visible.
     */
    private void loadStory() {
        if (productKey == null) {
            return;
        }
        // Incremented before the request so a response can tell whether a newer fetch is still
        // pending.
        pendingRequests++;

        // The request uses the application context.
        ArticleService.fetchArticle(getActivity().getApplicationContext(), articleId, false, contentDomain, new Callback<Content>() {

            @Override
            public void onFailure(Call<Content> call, Throwable t) {
                // A failed fetch, network or response, is finished too.
                pendingRequests--;
                // The spinner is hidden even when no message is shown.
                progressBar.setVisibility(View.GONE);
                // When PlaybackPermission is false the network message is shown. Otherwise a
                // generic message is shown. Either only while the fragment is attached.
                if(isAdded() && !PlaybackPermission.isAllowed(getContext())){
                    Toast.makeText(getContext(), "Please check your network connection and try again.", Toast.LENGTH_SHORT).show();
                }else if (isAdded()) {
                    Toast.makeText(getContext(), "An unexpected error occurred.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onResponse(Call<Content> call, Response<Content> response) {
                if (!response.isSuccessful()) {
                    // Non-2xx responses and bodies that are not a NewsStory take the same path as
                    // network failures, which counts them as finished.
                    onFailure(call, new Exception(response.errorBody().toString()));
                    return;
                }
                if (!(response.body() instanceof NewsStory)) {
                    onFailure(call, new ClassCastException());
                    return;
                }
                // Decremented here only after a successful NewsStory body; the failure paths
                // decrement in onFailure.
                pendingRequests--;
                NewsStory model = (NewsStory) response.body();
                // The host activity is told about the story before it is shown, even when other
                // fetches are still pending.
                if (getActivity() instanceof StoryLoadListener) {
                    ((StoryLoadListener) getActivity()).onStoryLoaded(model);
                }
                story = model;
                // Rows are built only while attached and when this was the last pending fetch.
                // Otherwise the story is kept in the story field.
                if (isAdded() && pendingRequests == 0) {
                    showStory(model);
                }
                // Updated whether or not the story was shown.
                commentsAllowed = model.isCommentsAllowed();
                if (commentsListener != null && !commentsAllowed) {
                 commentsListener.setCommentsEnabled(false);
                }
            }
        });
    }

    /**
     * Declared to return Unit so it can serve as a Kotlin function reference. It opens the chosen
     * coverage URL through the host.
     */
    private Unit onMoreCoverageSelected(String url) {
        host.openCoverage(url);
        return null;
    }

    private Unit onVideoTapped() {
        host.openVideo();
        return null;
    }

    private Unit onPremiumTapped() {
        host.openPremium();
        return null;
    }

    /**
     * Only the first author profile is used, and it opens as a Section built from its name, its id
     * and the content domain. With no profiles, nothing happens.
     */
    private void openAuthorProfile() {
        if (story.getAuthorsProfiles() != null && story.getAuthorsProfiles().size() >0) {
            AbstractContent.AuthorProfile profile = story.getAuthorsProfiles().get(0);
            host.openAuthor(new Section(profile.getName(), profile.getId(), contentDomain));
        }
    }

    /**
     * Unregisters any earlier receiver first, so repeated calls from onResume and showStory leave
     * a single one.
     */
    private void registerConnectivityReceiver() {
        unregisterConnectivityReceiver();
        connectivityReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                // Online is the inverse of EXTRA_NO_CONNECTIVITY, so a broadcast without that
                // extra counts as online.
                onConnectivityChanged(!intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false));
            }
        };
        getContext().registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Safe to call when nothing is registered; clearing the field lets the next register start
     * fresh.
     */
    private void unregisterConnectivityReceiver() {
        if (connectivityReceiver != null) {
            getContext().unregisterReceiver(connectivityReceiver);
            connectivityReceiver = null;
        }
    }

    /**
     * Only rows that implement StateListener get the new state, and each one is then rebound at
     * its own index. A null or empty list does nothing.
     */
    public void onConnectivityChanged(boolean online) {
        if(items == null || items.size() <= 0) {
            return;
        }

        for(int i = 0; i < items.size(); i++) {
            RowComponent component = items.get(i);
            if(component instanceof StateListener) {
                ((StateListener)component).onStateChanged(online);
                if(adapter != null) {
                    adapter.notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Rebinds every row one index at a time. It does nothing before a story is built or while
     * there is no adapter.
     */
    public void refreshComponents() {
        if(items == null || items.size() <= 0) {
            return;
        }

        if(adapter != null) {
            for (int i = 0; i < items.size(); i++) {
                adapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * host and commentsListener are assigned in the same try block. If the activity is not an
     * ArticleHost, the exception is printed, host stays null and commentsListener is left unset as
     * well.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            host = (ArticleHost) activity;
            if(activity instanceof CommentsStateListener) commentsListener = (CommentsStateListener) activity;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }

        // Checked outside the try, so it is set whatever happened above.
        if(activity instanceof ActivityListener) activityListener = (ActivityListener) activity;
    }

    /**
     * Every setting comes from one bundle under the keys that ArticleBuilder and
     * onSaveInstanceState write.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args;
        // Saved state replaces the arguments completely, so values changed while running, such as
        // a fetched story, survive recreation.
        if (savedInstanceState == null) {
            args = getArguments();
        } else {
            args = savedInstanceState;
        }

        // buildComponents takes every row style from this theme.
        theme = (ArticleStyles) args.getSerializable("article_theme");

        AppSetup.Companion.init(getContext());

        // A story in the bundle takes priority over a bare id, and its id becomes articleId.
        story = (NewsStory) args.getSerializable("newsstory");
        if (story != null) {
            articleId = story.getId();
        } else {
            articleId = args.getString("Article_ID");
        }

        contentDomain = args.getString("CONTENT_DOMAIN");

        // ads stay off when the key is absent, which the builder arranges by writing it only for a
        // non-null ad unit.
        if (args.getString("ad_unit_id") != null) {
            adUnitId = args.getString("ad_unit_id");
            adEnabled = true;
        }
        searchEndpoint = args.getString("SEARCH_ENDPOINT");
        apiKey = args.getString("API_KEY");
        articleOrderer = (ArticleOrderer) args.getSerializable("article_orderer");
        prerollAdUrl = args.getString("preroll_ad_url");
        productKey = args.getString("product_key");

        sectionSlug = args.getString("section_slug");
        sectionName = args.getString("section_name");
        sectionNameParent = args.getString("section_name_parent");
        tabletLayout = args.getBoolean("tablet_layout", false);
        testingMode = args.getInt("testing_mode");
        userToken = args.getString("user_token");

        commentsProvider = args.getString("comments_provider");
        commentsEndpoint = args.getString("comments_endpoint");
        components = new ArrayList<>();
        deepLinked = args.getBoolean("is_deep_linked_article", false);
        // Only saved state carries this key, so a fresh fragment starts at the top.
        recyclerViewState = args.getParcelable("recycler_view_state");
        useScrollableWebview = args.getBoolean("use_scrollable_webview");
        appScheme = args.getString("app_scheme");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with no parent view; the fragment returns it for the framework to attach.
        View layout = inflater.inflate(R.layout.fragment_article, null);
        progressBar = layout.findViewById(R.id.progressBar);
        recyclerView = layout.findViewById(R.id.articleRecyclerView);
        if (tabletLayout) {

            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

            // Centres a column of articleWidth on wide screens. For example, a 1600 px screen and
            // a 1000 px dimension leave 600, so each side gets 300. A screen narrower than the
            // dimension gets no padding.
            int width = metrics.widthPixels -
                    (int) getResources().getDimension(R.dimen.articleWidth);
            int padding = width > 0 ? (width / 2) : 0;
            recyclerView.setPadding(padding, 0, padding, 0);
            // Rows can scroll under the padding instead of being clipped at its edge.
            recyclerView.setClipToPadding(false);
        }

        // Sends a tap event to analytics on each ACTION_UP and returns false, so the list still
        // handles every touch itself.
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                if(e.getAction() == MotionEvent.ACTION_UP) {
                    AnalyticsTracker.trackTap();
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });

        // A story already present is shown at once; otherwise one is fetched and shown from the
        // response.
        if (story == null) {
            loadStory();
        } else {
            showStory(story);
        }
        return layout;
    }

    /**
     * Every built row is paused, and connectivity broadcasts stop until onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (items != null) {
            for (RowComponent row: items) {
                row.onPause();
            }
        }
        unregisterConnectivityReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();
        registerConnectivityReceiver();
        if (components != null) {
            ItemStream.of(components)
                    .forEach(RowComponent::onResume);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("article_theme",theme);
        if (story != null) {
            // Clears the next-story link on the stored story object itself before it is
            // serialized.
            story.setNextStory(null);
        }
        outState.putSerializable("newsstory", story);
        outState.putString("Article_ID", articleId);
        outState.putString("ad_unit_id", adUnitId);
        outState.putString("SEARCH_ENDPOINT",searchEndpoint);
        outState.putString("API_KEY", apiKey);
        outState.putSerializable("article_orderer", articleOrderer);
        outState.putString("preroll_ad_url", prerollAdUrl);
        outState.putString("product_key", productKey);
        outState.putString("section_slug", sectionSlug);
        outState.putString("section_name",sectionName);
        outState.putString("section_name_parent", sectionNameParent);
        outState.putBoolean("tablet_layout", tabletLayout);
        outState.putInt("testing_mode", testingMode);
        outState.putString("user_token", userToken);
        outState.putBoolean("is_deep_linked_article", deepLinked);
        outState.putString("comments_provider", commentsProvider);
        outState.putString("comments_endpoint", commentsEndpoint);
        outState.putString("CONTENT_DOMAIN", contentDomain);
        // Keeps the scroll position, which showStory restores after recreation.
        if(recyclerView.getLayoutManager() != null) {
            outState.putParcelable("recycler_view_state", recyclerView.getLayoutManager().onSaveInstanceState());
        }
        outState.putBoolean("use_scrollable_webview", useScrollableWebview);
        outState.putString("app_scheme",appScheme);
    }

    /**
     * Represents a listener to get the Story Loaded in the Article Fragment
     */
    public interface StoryLoadListener {
        /**
         * Called on the host activity after a successful fetch, before the rows are shown.
         */
        public void onStoryLoaded(NewsStory story);
    }

    /**
     * A builder class to aid in constructing an ArticleFragment instance.
     *
     * <br><br>
     * A basic example:
     * <blockquote><pre>
     * return new ArticleFragment.ArticleBuilder()
     * .articleId("a1")
     * .adUnitId("ad_url")
     * .build();
     * </pre></blockquote>
     */

    public static class ArticleBuilder {
        private String searchEndpoint;
        private String apiKey;
        private String youtubeApiKey;
        private ArticleOrderer articleOrderer;
        private String articleId;
        private String adUnitId;
        private NewsStory story;
        private String sectionName;
        private String sectionNameParent;
        private String sectionSlug;

        private String commentsProvider;
        private String commentsEndpoint;
        /**
         * Becomes true only when a non-null ad unit id is given; build writes the ad key only
         * then.
         */
        private boolean adUnitEnabled = false;
        private String prerollAdUrl;
        private CommentsRow.CommentsListener commentsListener;
        private String productKey;
        private boolean tabletLayout;
        /**
         * Holds -1 unless testingMode is called, and build always writes it.
         */
        private int testingMode = -1;
        private String userToken;
        private boolean deepLinked;
        private String contentDomain;
        private ArticleStyles theme;
        private StoryLoadListener storyLoadListener;
        private boolean useScrollableWebview;
        private String appScheme;

        public ArticleBuilder() {
        }

        /**
         * This method adds an adUnitId to the builder style.
         *
         * @param adUnitId the value of the stories adUnitId
         * @return an ArticleBuilder
         */
        public ArticleBuilder adUnitId(String adUnitId) {
            // A null argument is ignored and keeps any earlier value and flag.
            if (adUnitId != null) {
                this.adUnitId = adUnitId;
                this.adUnitEnabled = true;
            }
            return this;
        }

        /**
         * This method adds an api key to the article.
         *
         * @param apiKey value of the api key.
         * @return an ArticleBuilder
         */
        public ArticleBuilder apiKey(String apiKey) {
            this.apiKey = apiKey;
            return this;
        }

        public ArticleBuilder appScheme(String appScheme) {
            this.appScheme = appScheme;
            return this;
        }

        /**
         * This method adds an story id to the builder style.
         *
         * @param ArticleId the value of the storyId.
         * @return an ArticleBuilder
         */
        public ArticleBuilder articleId(String ArticleId) {
            this.articleId = ArticleId;
            return this;
        }

        /**
         * This method provides a custom article orderer to the builder style.
         *
         * @param articleOrderer an object that defines a custom ordering.
         * @return an ArticleBuilder
         */
        public ArticleBuilder articleOrderer(ArticleOrderer articleOrderer) {
            this.articleOrderer = articleOrderer;
            return this;
        }

        public ArticleBuilder theme(ArticleStyles style) {
            this.theme = style;
            return this;
        }

        /**
         * This method adds a generic comments endpoint, if applicable.
         *
         * @param endpoint the endpoint to sit in front of the comments.
         * @return an ArticleBuilder
         */

        public ArticleBuilder commentsEndpoint(String endpoint) {
            this.commentsEndpoint = endpoint;
            return this;
        }

        /**
         * This method adds a custom comments listener for a host activity.
         *
         * @param commentsListener An object implementing the {@link CommentsRow.CommentsListener} interface.
         * @return an ArticleBuilder
         */
        public ArticleBuilder commentsListener(CommentsRow.CommentsListener commentsListener) {
            // The listener must be the host activity, otherwise this throws
            // IllegalArgumentException.
            if (!(commentsListener instanceof Activity)) {
                throw new IllegalArgumentException("This listener should be the host activity");
            }
            this.commentsListener = commentsListener;
            return this;
        }

        /**
         * This method adds a comments provider.
         *
         * @param input the name of the comments provider.
         * @return an ArticleBuilder
         */
        public ArticleBuilder commentsProvider(String input) {
            this.commentsProvider = input;
            return this;
        }

        /**
         * This method adds an domain to the article.
         *
         * @param contentDomain value of the content domain.
         * @return an ArticleBuilder
         */
        public ArticleBuilder contentDomain(String contentDomain) {
            this.contentDomain = contentDomain;
            return this;
        }

        public ArticleBuilder deepLinked(boolean deepLinked) {
            this.deepLinked = deepLinked;
            return this;
        }

        /**
         * This method adds an entire NewsStory model to the builder style
         *
         * @param model the article itself.
         * @return an ArticleBuilder
         */
        @Deprecated
        public ArticleBuilder story(NewsStory model) {
            this.story = model;
            return this;
        }

        /**
         * This method adds a story load listener to the builder.
         *
         * @param listener An object implementing the {@link StoryLoadListener} interface
         * @return an ArticleBuilder
         */
        public ArticleBuilder storyLoadListener(StoryLoadListener listener) {
            // Like commentsListener, only an Activity is accepted.
            if (!(listener instanceof Activity)) {
                throw new IllegalArgumentException("This listener should be the host activity");
            }
            this.storyLoadListener = listener;
            return this;
        }

        /**
         * This method adds a preroll ad url to the builder style.
         *
         * @param prerollAdUrl the value of the preroll ad url.
         * @return an ArticleBuilder
         */
        public ArticleBuilder prerollAdUrl(String prerollAdUrl) {
            this.prerollAdUrl = prerollAdUrl;
            return this;
        }

        /**
         * This method adds a product key to the builder style.
         *
         * @param key the product key
         * @return an ArticleBuilder
         */
        public ArticleBuilder productKey(String key) {
            this.productKey = key;
            return this;
        }

        /**
         * This method checks that the host listener is the host activity.
         *
         * @param listener An object implementing the {@link HostListener} interface.
         * @return an ArticleBuilder
         */
        public ArticleBuilder setHostListener(HostListener listener) {
            if (!(listener instanceof Activity)) {
                throw new IllegalArgumentException("This listener should be the host activity");
            }
            return this;
        }

        /**
         * This method adds a section name parent to the builder style.
         *
         * @param sectionNameParent the value of the parent section name.
         * @return an ArticleBuilder
         */
        public ArticleBuilder sectionNameParent(String sectionNameParent) {
            this.sectionNameParent = sectionNameParent;
            return this;
        }

        /**
         * This method adds a section name to the builder style.
         *
         * @param sectionName the value of the section name.
         * @return an ArticleBuilder
         */
        public ArticleBuilder sectionName(String sectionName) {
            this.sectionName = sectionName;
            return this;
        }

        /**
         * This method adds a section slug to the builder style.
         *
         * @param sectionSlug the value of the section slug.
         * @return an ArticleBuilder
         */
        public ArticleBuilder sectionSlug(String sectionSlug) {
            this.sectionSlug = sectionSlug;
            return this;
        }

        /**
         * This method sets the test number to the builder style.
         *
         * @param testingMode the value of the test number.
         * @return an ArticleBuilder
         */
        public ArticleBuilder testingMode(int testingMode) {
            this.testingMode = testingMode;
            return this;
        }

        /**
         * This method determines if embedded webviews should be scrollable or fit the page.
         *
         * @param useScrollableWebview true to need scrollbars
         * @return an ArticleBuilder
         */

        public ArticleBuilder useScrollableWebview(boolean useScrollableWebview) {
            this.useScrollableWebview = useScrollableWebview;
            return this;
        }

        /**
         * This method determine if this is a tablet layout or not,
         * which applies a padding to the article.
         *
         * @param tabletLayout the flag to determine if it is a tablet layout or not.
         * @return an ArticleBuilder
         */
        public ArticleBuilder tabletLayout(boolean tabletLayout) {
            this.tabletLayout = tabletLayout;
            return this;
        }

        /**
         * This method sets the current user token for authentication.
         *
         * @param token the value of the user token.
         * @return an ArticleBuilder
         */
        public ArticleBuilder userToken(String token) {
            this.userToken = token;
            return this;
        }

        /**
         * This method sets API Key for Youtube.
         *
         * @param key the value of the api key.
         * @return an ArticleBuilder
         */
        public ArticleBuilder youtubeApiKey(String key) {
            this.youtubeApiKey = key;
            return this;
        }

        /**
         * Build an instance of the ArticleFragment class with the parameters supplied
         * to the {@link ArticleBuilder}.
         *
         * @return an {@link ArticleFragment} instance.
         */
        public ArticleFragment build() {
            // Every setting goes into the arguments bundle, which survives fragment recreation by
            // the framework.
            ArticleFragment fragment = new ArticleFragment();
            Bundle args = new Bundle();
            args.putString("Article_ID", articleId);
            args.putString("SEARCH_ENDPOINT", searchEndpoint);
            args.putString("API_KEY", apiKey);
            // Leaving the key out entirely is what keeps adEnabled false in onCreate.
            if (adUnitEnabled) {
                args.putString("ad_unit_id", adUnitId);
            }
            args.putSerializable("article_orderer", articleOrderer);
            args.putSerializable("newsstory", story);
            args.putString("youtube_api_key", youtubeApiKey);
            args.putSerializable("article_theme",theme);
            args.putString("product_key", productKey);
            args.putString("section_name", sectionName);
            args.putString("section_name_parent", sectionNameParent);
            args.putString("section_slug", sectionSlug);
            args.putString("preroll_ad_url", prerollAdUrl);
            args.putBoolean("tablet_layout", tabletLayout);
            args.putInt("testing_mode", testingMode);
            args.putString("user_token", userToken);
            args.putBoolean("is_deep_linked_article", deepLinked);
            args.putString("comments_provider", commentsProvider);
            args.putString("comments_endpoint", commentsEndpoint);
            args.putBoolean("use_scrollable_webview", useScrollableWebview);
            args.putString("app_scheme", appScheme);
            args.putString("CONTENT_DOMAIN", contentDomain);
            fragment.setArguments(args);
            return fragment;
        }
    }
}
