/*
 * Shows a list of images full screen in a ViewPager, one image per page. createIntent copies the
 * list into the intent and clamps the start index; onCreate reads the list back, finishes when it
 * is empty, and opens at the saved page or else at the intent's index. The images list is read
 * both by the pager adapter and by showPageInfo. The page-change listener and one direct call at
 * start-up both go through showPageInfo, which fills in the caption and the counter.
 */
package com.sylavel.api.article;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sylavel.api.content.model.Image;

import java.util.ArrayList;
import java.util.List;

import app.article.setup.AppSetup;

/**
 * Full-screen image gallery: one image per page, swiped sideways, with the current image's
 * caption and its place in the gallery ("2 / 5") below. It opens at the index it was given.
 */
public class GalleryActivity extends AppCompatActivity {

    public static final String EXTRA_IMAGES = "gallery_images";
    public static final String EXTRA_INDEX = "gallery_index";

    private List<Image> images;
    private ViewPager pager;
    private TextView captionView;
    private TextView counterView;

    /**
     * The intent that opens the gallery on {@code images} at {@code index} (clamped into the
     * list), or null when there is nothing to show (null or empty list).
     */
    public static Intent createIntent(Context context, List<Image> images, int index) {
        if (context == null || images == null || images.isEmpty()) {
            return null;
        }
        Intent intent = new Intent(context, GalleryActivity.class);
        // The list is copied into an ArrayList, which is Serializable, so the Serializable
        // overload of putExtra takes it.
        intent.putExtra(EXTRA_IMAGES, new ArrayList<>(images));
        // Clamps the start index into the list: with 5 images, 7 gives 4 and -2 gives 0.
        intent.putExtra(EXTRA_INDEX, Math.max(0, Math.min(index, images.size() - 1)));
        // A context that is not an activity can only start an activity with
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fresco must be set up before the layout inflates or the adapter creates
        // SimpleDraweeViews.
        AppSetup.Companion.init(this);
        setContentView(R.layout.lib_activity_gallery);

        pager = findViewById(R.id.lib_gallery_pager);
        captionView = findViewById(R.id.lib_gallery_caption);
        counterView = findViewById(R.id.lib_gallery_counter);

        Object extra = getIntent().getSerializableExtra(EXTRA_IMAGES);
        // A missing or non-list extra becomes an empty list, and the activity then finishes. The
        // cast does not check the element type.
        images = extra instanceof List ? (List<Image>) extra : new ArrayList<>();
        if (images.isEmpty()) {
            finish();
            return;
        }

        pager.setAdapter(new ImagePagerAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPageInfo(position);
            }
        });
        // After recreation the saved page wins over the intent's index, so a rotation keeps the
        // current image.
        int start = savedInstanceState != null
                ? savedInstanceState.getInt(EXTRA_INDEX)
                : getIntent().getIntExtra(EXTRA_INDEX, 0);
        start = Math.max(0, Math.min(start, images.size() - 1));
        // Moves to the start page without animation. showPageInfo is called directly because
        // onPageSelected may not fire for the first page.
        pager.setCurrentItem(start, false);
        showPageInfo(start);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (pager != null) {
            outState.putInt(EXTRA_INDEX, pager.getCurrentItem());
        }
    }

    private void showPageInfo(int position) {
        Image image = images.get(position);
        String caption = image != null ? image.getCaption() : null;
        // The caption is HTML shown as trimmed plain text. A null caption hides the view.
        captionView.setText(caption != null ? Html.fromHtml(caption).toString().trim() : null);
        captionView.setVisibility(caption != null ? View.VISIBLE : View.GONE);
        // The counter is 1-based: position 1 of 5 images passes 2 and 5 to the lib_gallery_counter
        // format.
        counterView.setText(getString(R.string.lib_gallery_counter, position + 1, images.size()));
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each page is a new SimpleDraweeView scaled with FIT_CENTER, so the whole image fits
            // on screen. A missing link sets a null URI.
            SimpleDraweeView view = new SimpleDraweeView(container.getContext());
            view.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            Image image = images.get(position);
            String link = image != null ? image.getLink() : null;
            view.setImageURI(link != null ? Uri.parse(link) : null);
            if (image != null && image.getCaption() != null) {
                view.setContentDescription(Html.fromHtml(image.getCaption()).toString());
            }
            container.addView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The page object is the view itself, so destroyItem casts it back to a View and
            // isViewFromObject compares by identity.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
