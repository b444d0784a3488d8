package testutil;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylavel.api.article.component.RowComponent;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import app.article.ui.ArticleAdapter;

import static org.robolectric.Shadows.shadowOf;

/** Binds rows in an ArticleAdapter inside a RecyclerView of a started activity, as a caller does. */
public class RowHost {
    public final AppCompatActivity activity;
    public final RecyclerView list;
    public final ArticleAdapter adapter = new ArticleAdapter();

    public RowHost(RowComponent... rows) {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        adapter.setItems(new ArrayList<>(Arrays.asList(rows)));
        list.setAdapter(adapter);
        activity.setContentView(list);
        settle();
    }

    /** Runs what is due on the main looper and lays the list out again. */
    public void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The bound view of the row at {@code position}. */
    public View view(int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }
}
