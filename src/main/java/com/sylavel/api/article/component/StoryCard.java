/*
 * Base for story rows. It holds a NewsStory, a defcon flag taken from that story when the card is
 * built, and comment-count state, and it offers binding helpers that subclasses call from
 * bindChildren. Text colors pass through resolveTextColor: read stories become light gray,
 * otherwise defcon stories become white, otherwise the given color is kept. When a comments URL is
 * set, the comment count loads asynchronously and is cached on the card. The count is written to a
 * view only if that view's tag still equals the card's position. StoryViewHolder looks up the
 * shared views that these helpers write to.
 */
package com.sylavel.api.article.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.sylavel.api.article.R;
import com.sylavel.api.article.views.ScaledTextSizeTextView;
import com.sylavel.api.content.model.Content;
import com.sylavel.api.content.model.Image;
import com.sylavel.api.content.model.NewsStory;
import com.sylavel.api.content.model.PaidStatus;
import com.sylavel.api.content.model.ReferenceType;

import app.article.rows.TextStyle;
import html.ColorTagHandler;
import util.DurationFormatter;
import util.FontLoader;
import utils.TextFormatter;
import ui.IconSpan;
import commentloader.CommentCountLoader;
import commentapi.CommentRequestBuilder;
import commentmodel.CommentCountResponse;
import callback.CommentCallbackResult;

import java.util.List;

import okhttp3.OkHttpClient;

public abstract class StoryCard extends RowComponent {
    // Format flags passed to the date formatter
    public static int dateStyle = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_24HOUR;
    /**
     * Null makes loadComments return before any request is made.
     */
    private String commentsUrl;
    /**
     * Set only when a non-null response arrives; a failed load leaves it false, so the next bind
     * tries again.
     */
    private boolean commentsLoaded = false;
    /**
     * Stays -1 until a response arrives; the count is shown only when it is above 0.
     */
    private long commentCount = -1;
    /**
     * Fixed in the constructor from story.isDefCon(); later changes to the story do not affect it.
     */
    private boolean defcon = false;
    protected NewsStory story;
    /**
     * Read by bindKicker only; bindKickerLabel and bindStandFirst still show the kicker.
     */
    private boolean kickerHidden;

    public StoryCard(Context context, NewsStory story, RowType rowType, int layoutId, @NonNull TextStyle style) {
        super(context, rowType, layoutId, style);
        this.story = story;

        // A null story is accepted here, as SectionContainer passes one, and it leaves defcon
        // false.
        if (story != null && story.isDefCon()) {
            defcon = true;
        }
    }

    /**
     * Tries the substitute image, then images.mid, then images.large, then the first gallery Image
     * whose reference type is PRIMARY and whose container types include PRIMARY. It returns null
     * if none match, and the story itself must not be null.
     */
    public static Image findPrimaryImage(NewsStory story) {
        Image image = null;
        if (story.substituteImage != null) {
            image = story.substituteImage;

        } else if (story.images != null && story.images.mid != null) {
            image = story.images.mid;

        } else if (story.images != null && story.images.large != null) {
            image = story.images.large;

        } else if (story.getGalleryImages() != null && !story.getGalleryImages().isEmpty()) {
            // For example, for a gallery with no substitute and no mid or large image, where only
            // the third item is a primary-referenced Image with a PRIMARY container, that third
            // item is returned.
            for (Content content : story.getGalleryImages()) {
                if (content instanceof Image) {
                    Image img = (Image) content;
                    if (img.getReferenceType() == ReferenceType.PRIMARY
                            && img.getContainerTypes().contains(Image.ContainerType.PRIMARY)) {
                        image = img;
                        break;
                    }
                }
            }
        }
        return image;
    }

    /**
     * Shows the cached count with the Source Sans Pro font and an empty prefix, then makes the
     * view visible.
     */
    private void showCommentCount(TextView commentsView) {
        commentsView.setText(TextFormatter.formatWithFont(
                context, context.getString(R.string.font_sourcesanspro_regular), "", String.valueOf(commentCount)));
        commentsView.setVisibility(View.VISIBLE);
    }

    /**
     * The exception is ignored. A null response changes nothing, so a later loadComments call
     * starts a new request. The method always returns null.
     */
    private CommentCallbackResult onCommentCountLoaded(TextView commentsView, CommentCountResponse countResponse, Exception exception) {
        if (countResponse != null) {
            commentsLoaded = true;
            commentCount = countResponse.getCount();

            // Only update the view if it is still bound to this card
            if (commentCount > 0 && (int) commentsView.getTag() == getPosition()) {
                // post queues the text change on the view's UI thread.
                commentsView.post(() -> showCommentCount(commentsView));
            }
        }

        return null;
    }

    /**
     * Static, so a new style affects every card's next bindDate, not just this one.
     */
    public static void setDateStyle(int dateStyle) {
        StoryCard.dateStyle = dateStyle;
    }

    /**
     * Tints each of the four compound drawables that is present, skipping null slots.
     */
    private void tintCompoundDrawables(TextView from, int color) {
        for (Drawable drawable : from.getCompoundDrawables()) {
            if (drawable != null) {
                drawable.setTint(color);
            }
        }
    }

    /**
     * Bullet strings go in unescaped, so their own markup is kept. For example, ["a","b"] becomes
     * <ul><li>a</li><li>b</li></ul>.
     */
    private String buildBulletList(List<String> bullets) {
        StringBuilder html = new StringBuilder();

        html.append("<ul>");
        for (String bullet : bullets) {
            html.append("<li>");
            html.append(bullet);
            html.append("</li>");
        }
        html.append("</ul>");

        return html.toString();
    }

    public NewsStory getStory() {
        return this.story;
    }

    protected int getTextColor() {
        return resolveTextColor(Color.BLACK);
    }

    /**
     * A read story wins over defcon: a read defcon story resolves to LTGRAY. The story must not be
     * null.
     */
    protected int resolveTextColor(int originalColor) {
        int resolvedColor = originalColor;

        if (story.hasStoryBeenRead()) {
            resolvedColor = Color.LTGRAY;
        } else if (defcon) {
            resolvedColor = Color.WHITE;
        }

        return resolvedColor;
    }

    /**
     * The title goes through resolveTextColor, so it stays gray once the story is read, while the
     * other texts are always white. Every holder view used here must exist, because none of them
     * is null-checked.
     */
    protected void applyDefconColors(StoryViewHolder holder) {
        holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.defcon_thumbnail));

        int white = Color.WHITE;

        holder.title.setTextColor(resolveTextColor(white));
        holder.comments.setTextColor(white);
        holder.timestamp.setTextColor(white);
        holder.galleryIndicator.setTextColor(white);
        holder.videoLength.setTextColor(white);
    }

    public boolean isDefcon() {
        return defcon;
    }

    public boolean isKickerHidden() {
        return kickerHidden;
    }

    @Override
    public boolean isClickable() {
        return true;
    }

    @Override
    public boolean isLongClickable() {
        return true;
    }

    /**
     * A story with no bullet list hides the view with GONE.
     */
    protected void showBulletList(ScaledTextSizeTextView bulletListTextView) {
        if (bulletListTextView == null) {
            return;
        }
        if (story.getBulletList() != null) {
            String html = buildBulletList(story.getBulletList());
            // Keeps line and paragraph breaks inside list items. Newlines and </p> become <br>,
            // <p> is dropped, and each tab becomes four non-breaking spaces. Example: "a\tb"
            // becomes "a&nbsp;&nbsp;&nbsp;&nbsp;b".
            html = html.replace("\n", "<br>").replaceAll("<p>", "").replaceAll("</p>", "<br>")
                    .replace("\t", "&nbsp;&nbsp;&nbsp;&nbsp;");

            // ColorTagHandler gets black as its color, and LinkMovementMethod makes links in the
            // list clickable.
            Spanned sequence = Html.fromHtml(html, null,
                    new ColorTagHandler(this.context.getResources().getColor(R.color.black)));
            bulletListTextView.setVisibility(View.VISIBLE);
            bulletListTextView.setMovementMethod(LinkMovementMethod.getInstance());
            bulletListTextView.setText(sequence);
        } else {
            bulletListTextView.setVisibility(View.GONE);
        }
    }

    /**
     * The tag is set before any load starts, so onCommentCountLoaded can tell whether this view
     * has since been rebound to another position. The text is reset to an empty formatted string
     * first, so a count from an earlier binding is cleared.
     */
    protected void loadComments(final TextView commentsView) {
        commentsView.setTag(getPosition());
        commentsView.setText(TextFormatter.formatWithFont(
                context, context.getString(R.string.font_sourcesanspro_regular), "", ""));
        if (commentsUrl == null) {
            return;
        }

        if (!commentsLoaded) {
            // Each load builds a new client and loader.
            CommentCountLoader loader = new CommentCountLoader(
                    new CommentRequestBuilder(commentsUrl).build(new OkHttpClient()));

            // Until a response arrives, commentsLoaded stays false, so a rebind during that time
            // starts another request.
            loader.load(story.getId(), (response, exception) -> onCommentCountLoaded(commentsView, response, exception));

        } else if (commentCount > 0) {
            commentsView.setText(TextFormatter.formatWithFont(
                    context, context.getString(R.string.font_sourcesanspro_regular), "", String.valueOf(commentCount)));
            commentsView.setVisibility(View.VISIBLE);
        }
    }

    public void setCommentsUrl(String commentsUrl) {
        this.commentsUrl = commentsUrl;
    }

    protected void bindComments(StoryViewHolder holder, NewsStory story, boolean updateTextColor, int textColor, boolean isSection) {
        // INVISIBLE keeps the view's space; it becomes visible only once a positive count is
        // shown.
        holder.comments.setVisibility(View.INVISIBLE);
        // Both branches bind the date without recoloring it; only the non-section branch also
        // handles comments.
        if (isSection) {
            bindDate(holder, story, false, 0);
        } else {
            bindDate(holder, story, false, 0);
            if (story.isCommentsAllowed()) {
                if (updateTextColor) {
                    holder.comments.setTextColor(textColor);
                    tintCompoundDrawables(holder.comments, textColor);
                }

                loadComments(holder.comments);
            }
        }
    }

    /**
     * A null, empty or hidden kicker is set to GONE. Otherwise it is upper-cased with the default
     * locale.
     */
    protected void bindKicker(NewsStory story, TextView kicker) {
        if (story.getKicker() == null || story.getKicker().equals("") || isKickerHidden()) {
            kicker.setVisibility(View.GONE);
        } else {
            kicker.setText(story.getKicker().toUpperCase());
            kicker.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the indicator only for live articles; otherwise it is set to GONE.
     */
    protected void bindLiveIndicator(LinearLayout kicker, NewsStory story) {
        if (story.isLiveArticle()) {
            kicker.setVisibility(View.VISIBLE);
        } else {
            kicker.setVisibility(View.GONE);
        }
    }

    /**
     * Defcon cards get the white scheme on the defcon_thumbnail background, and others get the
     * default scheme on white.
     */
    protected void bindTextColors(StoryViewHolder holder) {
        if (isDefcon()) {
            applyDefconColors(holder);
        } else {
            applyDefaultTextColors(context, holder);
        }
    }

    /**
     * Builds "KICKER standfirst" in one text view. The kicker part is colored prefixColor and
     * carries an IconSpan in the condensed bold font, and the standfirst part uses getTextColor.
     * For example, kicker "news" and standfirst "<b>Hi</b>" give "NEWS Hi", with the prefix spans
     * over 0–5 and the color span over 5–7.
     */
    protected void bindStandFirst(Context c, NewsStory story, TextView standFirst, int prefixColor) {
        SpannableStringBuilder sb = new SpannableStringBuilder();

        if (story == null || c == null) {
            // With no story or context, the view is left as it was and is not cleared.
            return;
        }

        if (story.getKicker() != null) {
            sb.append(story.getKicker().toUpperCase()).append(" ");
            sb.setSpan(new ForegroundColorSpan(prefixColor), 0, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            Typeface tf = FontLoader.getTypeface(c, c.getString(R.string.font_roboto_condensed_bold));
            sb.setSpan(new IconSpan("", tf), 0, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (story.getStandFirst() != null) {
            int start = sb.length();
            sb.append(HtmlCompat.fromHtml(story.getStandFirst(), 0));

            sb.setSpan(new ForegroundColorSpan(getTextColor()), start, sb.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        standFirst.setText(sb);
    }

    public void setKickerHidden(boolean kickerHidden) {
        this.kickerHidden = kickerHidden;
    }

    protected void applyDefaultColor(TextView text) {
        setColorWithDefcon(text, Color.BLACK);
    }

    protected void setColorWithDefcon(TextView text, int originalColor) {
        if (text == null) {
            return;
        }

        int resolvedColor = resolveTextColor(originalColor);

        text.setTextColor(resolvedColor);
    }

    protected void setDateText(TextView target, String date) {
        target.setText(TextFormatter.formatWithFont(context, context.getString(
                R.string.font_roboto_regular), "", date));
    }

    /**
     * The title HTML is reduced to plain text with toString, which drops its spans. It is then
     * passed to formatTitle with the live flag, the premium flag and the line height, and colored
     * afterwards through applyDefaultColor.
     */
    protected void bindTitle(NewsStory story, TextView title) {
        String dirtyHtml = story.getTitle();

        title.setText(TextFormatter.formatTitle(context, title, context.getString(R.string.font_charter_bold),
                Html.fromHtml(dirtyHtml).toString(), story.isLiveArticle(),
                story.getPaidStatus() == PaidStatus.PREMIUM, title.getLineHeight()));

        applyDefaultColor(title);
    }

    /**
     * Hidden when the kicker is empty or the article is live. kickerHidden is not checked here,
     * and a shown label ends with one trailing space.
     */
    protected void bindKickerLabel(TextView kickerLabel, NewsStory story) {
        if (TextUtils.isEmpty(story.getKicker()) || story.isLiveArticle()) {
            kickerLabel.setVisibility(View.GONE);
        } else {
            kickerLabel.setVisibility(View.VISIBLE);

            SpannableStringBuilder text = new SpannableStringBuilder();

            text.append(TextFormatter.formatKicker(story.getKicker(), context));
            text.append(" ");

            kickerLabel.setText(text);
        }
    }

    /**
     * Sets GONE whatever the story contains.
     */
    protected void hideImageView(NewsStory story, ImageView target) {
        target.setVisibility(View.GONE);
    }

    /**
     * Visibility depends on formatting getDateLive, while the text shown comes from
     * getDateUpdated; both use the shared static dateStyle.
     */
    protected void bindDate(StoryViewHolder holder, NewsStory story, boolean updateTextColor, int textColor) {
        String formattedDate = DurationFormatter.formatDate(story.getDateLive(), dateStyle, true);
        if (formattedDate == null) {
            holder.timestamp.setVisibility(View.GONE);
            return;
        }

        if (updateTextColor) {
            holder.timestamp.setTextColor(textColor);
        }

        setDateText(holder.timestamp, DurationFormatter.formatDate(story.getDateUpdated(), dateStyle, true));
        holder.timestamp.setVisibility(View.VISIBLE);
    }

    /**
     * Only the title goes through resolveTextColor, so a read story's title turns gray while the
     * other texts stay article_text_black.
     */
    protected void applyDefaultTextColors(Context c, StoryViewHolder holder) {
        holder.itemView.setBackgroundColor(Color.WHITE);

        int black = R.color.article_text_black;

        holder.title.setTextColor(resolveTextColor(c.getResources().getColor(black)));
        holder.comments.setTextColor(c.getResources().getColor(black));
        holder.timestamp.setTextColor(c.getResources().getColor(black));
        holder.galleryIndicator.setTextColor(c.getResources().getColor(black));
        holder.videoLength.setTextColor(c.getResources().getColor(black));
    }

    /**
     * Each field is null when the layout lacks its id. Helpers such as bindDate, bindComments and
     * the color methods dereference title, timestamp, comments, galleryIndicator and videoLength
     * directly.
     */
    public static class StoryViewHolder extends RecyclerView.ViewHolder {
        public ScaledTextSizeTextView title;
        public TextView timestamp;
        public TextView comments;
        public TextView galleryIndicator;
        public TextView videoLength;
        public View divider;
        public ConstraintLayout sectionInfoBar;
        public TextView updatedFlag;
        public LinearLayout liveKicker;

        public StoryViewHolder(View v) {
            super(v);

            title = v.findViewById(R.id.card_title);
            sectionInfoBar = v.findViewById(R.id.section_level_info_bar);
            updatedFlag = v.findViewById(R.id.section_level_updated_flag);
            timestamp = v.findViewById(R.id.article_timestamp);
            videoLength = v.findViewById(R.id.article_video_length);
            comments = v.findViewById(R.id.article_comments);
            galleryIndicator = v.findViewById(R.id.gallery_indicator);
            divider = v.findViewById(R.id.section_level_divider);
            liveKicker = v.findViewById(R.id.live_kicker);
        }
    }
}
