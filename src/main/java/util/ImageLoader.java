package util;

import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.sylavel.api.article.R;
import com.sylavel.api.content.model.Image;

import app.article.setup.AppSetup;

/**
 * Loads remote images into views through Fresco. Drawee views take the URI directly; plain image
 * views get the decoded bitmap from Fresco's pipeline. The URI last asked for is kept on the view
 * under the tag {@code R.id.lib_image_uri}, so a late result for a recycled view is dropped.
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    /**
     * Shows {@code image} in {@code view}; a null image or link clears the view. With
     * {@code keepAspectRatio}, an image that knows its size sets the view's aspect ratio
     * (width / height) so it is shown uncropped.
     */
    public static void load(SimpleDraweeView view, Image image, boolean keepAspectRatio) {
        if (view == null) {
            return;
        }
        String link = image != null ? image.getLink() : null;
        if (keepAspectRatio && image != null && image.getWidth() > 0 && image.getHeight() > 0) {
            view.setAspectRatio(image.getWidth() / (float) image.getHeight());
        }
        view.setTag(R.id.lib_image_uri, link);
        view.setImageURI(link == null ? null : Uri.parse(link));
    }

    /** Shows the image at {@code url} in any image view; a null url clears it. */
    public static void load(ImageView view, String url) {
        if (view == null) {
            return;
        }
        if (view instanceof SimpleDraweeView) {
            view.setTag(R.id.lib_image_uri, url);
            ((SimpleDraweeView) view).setImageURI(url == null ? null : Uri.parse(url));
            return;
        }
        view.setTag(R.id.lib_image_uri, url);
        if (url == null) {
            view.setImageDrawable(null);
            return;
        }
        AppSetup.Companion.init(view.getContext());
        DataSource<CloseableReference<CloseableImage>> source = Fresco.getImagePipeline()
                .fetchDecodedImage(ImageRequest.fromUri(url), view);
        source.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                // The bitmap belongs to Fresco's cache and is released after this call, so the
                // view gets its own copy. A view rebound to another URI meanwhile is left alone.
                if (bitmap != null && url.equals(view.getTag(R.id.lib_image_uri))) {
                    Bitmap.Config config = bitmap.getConfig() != null
                            ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
                    view.setImageBitmap(bitmap.copy(config, false));
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                if (url.equals(view.getTag(R.id.lib_image_uri))) {
                    view.setImageDrawable(null);
                }
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }
}
