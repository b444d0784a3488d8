package app.article.mapper;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.sylavel.api.article.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.article.model.NewsCarouselItem;
import app.article.model.NewsItem;

/**
 * Turns the app config's news items into what the news carousel's cards show.
 */
public final class NewsMapper {

    private NewsMapper() {
    }

    /**
     * One card per item with a title, in the given order; items with no title are left out.
     * The kicker becomes an upper-case label. The time reads "Just now" for stories less than a
     * minute old (or dated in the future), otherwise relative ("5 minutes ago", "2 days ago"),
     * and is null when the item has no time.
     */
    public static List<NewsCarouselItem> toCarouselItems(List<NewsItem> news, Context context) {
        List<NewsCarouselItem> items = new ArrayList<>();
        if (news == null) {
            return items;
        }
        long now = System.currentTimeMillis();
        for (NewsItem item : news) {
            if (item == null || TextUtils.isEmpty(item.getTitle())) {
                continue;
            }
            String label = TextUtils.isEmpty(item.getKicker())
                    ? null : item.getKicker().toUpperCase(Locale.getDefault());
            items.add(new NewsCarouselItem(item, item.getTitle().trim(), label, item.getImageUrl(),
                    timeText(context, item.getPublishedMillis(), now)));
        }
        return items;
    }

    private static String timeText(Context context, long publishedMillis, long now) {
        if (publishedMillis <= 0) {
            return null;
        }
        if (now - publishedMillis < DateUtils.MINUTE_IN_MILLIS) {
            return context.getString(R.string.rows_news_just_now);
        }
        return DateUtils.getRelativeTimeSpanString(publishedMillis, now,
                DateUtils.MINUTE_IN_MILLIS).toString();
    }
}
