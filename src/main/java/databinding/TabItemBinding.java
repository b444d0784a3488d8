package databinding;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.smedia.newspaper.goldcoast.R;

/**
 * View binding of R.layout.tab_item, the custom view of one match-centre tab. The tab layout
 * writes the page title into its android:id/text1 view; setSelected shows whether the tab is the
 * current one (title colour and weight, underline).
 */
public class TabItemBinding {

    private final View root;
    private final TextView title;
    private final View indicator;

    private TabItemBinding(View root) {
        this.root = root;
        this.title = root.findViewById(android.R.id.text1);
        this.indicator = root.findViewById(R.id.tab_item_indicator);
    }

    public static TabItemBinding inflate(LayoutInflater inflater) {
        return new TabItemBinding(inflater.inflate(R.layout.tab_item, null, false));
    }

    public View getRoot() {
        return root;
    }

    public void setSelected(boolean selected) {
        root.setSelected(selected);
        title.setTextColor(ContextCompat.getColor(root.getContext(),
                selected ? R.color.match_tab_text_selected : R.color.match_tab_text));
        title.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        indicator.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
    }
}
