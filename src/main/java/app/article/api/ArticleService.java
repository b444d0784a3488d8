package app.article.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sylavel.api.content.model.CollectionType;
import com.sylavel.api.content.model.Content;
import com.sylavel.api.content.model.ContentType;
import com.sylavel.api.content.model.Custom;
import com.sylavel.api.content.model.HTMLText;
import com.sylavel.api.content.model.Image;
import com.sylavel.api.content.model.ImageGallery;
import com.sylavel.api.content.model.NewsStory;
import com.sylavel.api.content.model.Video;

import java.io.File;
import java.lang.reflect.Type;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

/**
 * Client of the content API: GET {contentDomain}/content/{id} returns one piece of content as
 * JSON, whose "content_type" key says which {@link Content} class it becomes.
 */
public class ArticleService {

    private static final long CACHE_SIZE = 10L * 1024 * 1024;

    private static OkHttpClient client;

    interface ContentApi {
        @GET("content/{id}")
        Call<Content> getContent(@Path("id") String id, @Header("Cache-Control") String cacheControl);
    }

    /**
     * Turns a content JSON object into the class its "content_type" names; nested lists of
     * Content (body, related) come back through here element by element. An unknown or missing
     * type gives null.
     */
    static class ContentDeserializer implements JsonDeserializer<Content> {
        @Override
        public Content deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            if (json == null || !json.isJsonObject()) {
                return null;
            }
            JsonObject object = json.getAsJsonObject();
            ContentType type = context.deserialize(object.get("content_type"), ContentType.class);
            Class<? extends Content> target = classFor(type);
            return target == null ? null : context.deserialize(object, target);
        }

        private static Class<? extends Content> classFor(ContentType type) {
            if (type == null) {
                return null;
            }
            switch (type) {
                case NEWS_STORY:
                    return NewsStory.class;
                case IMAGE_GALLERY:
                    return ImageGallery.class;
                case VIDEO:
                    return Video.class;
                case IMAGE:
                    return Image.class;
                case HTML_TEXT:
                    return HTMLText.class;
                case CUSTOM:
                    return Custom.class;
                case COLLECTION:
                    return CollectionType.class;
                default:
                    return null;
            }
        }
    }

    static Gson createGson() {
        return new GsonBuilder()
                .registerTypeAdapter(Content.class, new ContentDeserializer())
                .create();
    }

    private static synchronized OkHttpClient getClient(Context context) {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .cache(new Cache(new File(context.getCacheDir(), "content"), CACHE_SIZE))
                    .build();
        }
        return client;
    }

    /**
     * Fetches one piece of content by id. The callback runs on the main thread; a non-2xx answer
     * reaches onResponse with isSuccessful() false; a network or parse failure, or a missing or
     * malformed content domain, reaches onFailure.
     *
     * @param context       used for the HTTP cache directory
     * @param id            the content id
     * @param forceRefresh  true to bypass the HTTP cache and ask the server again
     * @param contentDomain base URL of the content API, e.g. "https://content.example/v1"
     * @param callback      receives the content as its own Content subclass
     */
    public static void fetchArticle(Context context, String id, boolean forceRefresh, String contentDomain,
                                    Callback<Content> callback) {
        Handler mainThread = new Handler(Looper.getMainLooper());
        Retrofit retrofit;
        try {
            String baseUrl = contentDomain.endsWith("/") ? contentDomain : contentDomain + "/";
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(getClient(context))
                    .callbackExecutor(mainThread::post)
                    .addConverterFactory(GsonConverterFactory.create(createGson()))
                    .build();
        } catch (NullPointerException | IllegalArgumentException e) {
            // No usable content domain: reported like a network failure, there is no call to pass.
            mainThread.post(() -> callback.onFailure(null,
                    new IllegalArgumentException("Bad content domain: " + contentDomain, e)));
            return;
        }
        retrofit.create(ContentApi.class)
                .getContent(id, forceRefresh ? "no-cache" : null)
                .enqueue(callback);
    }
}
