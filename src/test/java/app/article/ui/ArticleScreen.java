package app.article.ui;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sylavel.api.article.R;
import com.sylavel.api.article.component.RowComponent;
import com.sylavel.handset.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.article.rows.ArticleStyles;
import testutil.ComposeNodes;

import static org.robolectric.Shadows.shadowOf;

/** MainActivity started as a user starts it, with its article screen read as the user sees it. */
public class ArticleScreen {
    public final ActivityController<MainActivity> controller;
    public MainActivity activity;

    private ArticleScreen(ActivityController<MainActivity> controller) {
        this.controller = controller;
        this.activity = controller.get();
    }

    /** Starts MainActivity for {@code articleId} with "content_domain" set to {@code contentDomain}. */
    public static ArticleScreen start(String contentDomain, String articleId) {
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit()
                .putString("content_domain", contentDomain).commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.EXTRA_ARTICLE_ID, articleId);
        ArticleScreen screen = new ArticleScreen(Robolectric.buildActivity(MainActivity.class, intent).setup());
        screen.settle();
        return screen;
    }

    public ArticleFragment fragment() {
        return (ArticleFragment) activity.getSupportFragmentManager()
                .findFragmentById(com.smedia.newspaper.goldcoast.R.id.main_content);
    }

    public RecyclerView list() {
        return fragment().requireView().findViewById(R.id.articleRecyclerView);
    }

    /** Idles the main looper until the fetches in flight (off the main thread) have landed. */
    public void settle() {
        long end = System.currentTimeMillis() + 5000;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep();
        } while (fragment().requireView().findViewById(R.id.progressBar).getVisibility() == View.VISIBLE
                && System.currentTimeMillis() < end);
        // Fetches the shown story started (live coverage) land too.
        for (int i = 0; i < 10; i++) {
            sleep();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(30);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** The types of the rows the list holds, in order. */
    public List<RowComponent.RowType> types() {
        List<RowComponent.RowType> types = new ArrayList<>();
        for (RowComponent row : ReflectionHelpers.<List<RowComponent>>getField(list().getAdapter(), "items")) {
            types.add(row.getRowType());
        }
        return types;
    }

    /** Scrolls the row at {@code position} into view and returns its bound view. */
    public View view(int position) {
        list().scrollToPosition(position);
        layout();
        RecyclerView.ViewHolder holder = list().findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** Lays the list out again as a 1080x1920 screen. */
    public void layout() {
        RecyclerView list = list();
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every text the row at {@code position} shows (text views and composed text). */
    public List<String> texts(int position) {
        View view = view(position);
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        texts.addAll(ComposeNodes.texts(view));
        return texts;
    }

    /** The page the first WebView under the row at {@code position} loaded: its URL or its HTML. */
    public String webPage(int position) {
        WebView web = find(view(position), WebView.class);
        ShadowWebView shadow = shadowOf(web);
        return shadow.getLastLoadDataWithBaseURL() != null ? shadow.getLastLoadDataWithBaseURL().data
                : shadow.getLastLoadedUrl();
    }

    /** The first view of {@code type} at or under {@code view}. */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        T found = null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = find(((ViewGroup) view).getChildAt(i), type);
        }
        return found;
    }

    /** Recreates the activity as after a configuration change (state saved and restored). */
    public void recreate() {
        controller.recreate();
        activity = controller.get();
        settle();
    }

    /** The activity started last, or null. */
    public Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The styles MainActivity gave its article screen. */
    public ArticleStyles styles() {
        return (ArticleStyles) fragment().requireArguments().getSerializable("article_theme");
    }

    /** Shows {@code fragment} in place of the article screen MainActivity started with. */
    public void show(ArticleFragment fragment) {
        activity.getSupportFragmentManager().beginTransaction()
                .replace(com.smedia.newspaper.goldcoast.R.id.main_content, fragment).commitNow();
        settle();
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString().trim());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
