package commentloader;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;

import callback.CommentCallbackResult;
import commentapi.CommentRequestBuilder;
import commentmodel.CommentCountResponse;
import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fetches an article's comment count from the comments API in the background and hands it to a
 * callback on OkHttp's thread: the parsed response, or null and the exception when the request,
 * the status (anything but 2xx) or the body ({@code {"count": N}}) fails. A callback that returns
 * {@link CommentCallbackResult#RETRY} gets one more attempt.
 */
public class CommentCountLoader {

    /** Receives the count (or the failure) of one load. */
    public interface Callback {
        CommentCallbackResult onResult(CommentCountResponse response, Exception exception);
    }

    private static final int MAX_RETRIES = 1;
    private static final Gson GSON = new Gson();

    private final CommentRequestBuilder.CommentRequest request;

    public CommentCountLoader(CommentRequestBuilder.CommentRequest request) {
        this.request = request;
    }

    /** Starts loading the count of {@code articleId}; the callback is called once per attempt. */
    public void load(String articleId, Callback callback) {
        load(articleId, callback, 0);
    }

    private void load(String articleId, Callback callback, int attempt) {
        Call call;
        try {
            call = request.newCountCall(articleId);
        } catch (IllegalArgumentException e) {
            deliver(articleId, callback, attempt, null, e);
            return;
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(articleId, callback, attempt, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                CommentCountResponse count = null;
                Exception error = null;
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        error = new IOException("Comment count request failed: HTTP " + response.code());
                    } else if (body == null) {
                        error = new IOException("Comment count response has no body");
                    } else {
                        count = GSON.fromJson(body.string(), CommentCountResponse.class);
                        if (count == null) {
                            error = new IOException("Comment count response is empty");
                        }
                    }
                } catch (IOException | JsonParseException e) {
                    count = null;
                    error = e;
                }
                deliver(articleId, callback, attempt, count, error);
            }
        });
    }

    private void deliver(String articleId, Callback callback, int attempt,
                         CommentCountResponse response, Exception exception) {
        CommentCallbackResult result = callback.onResult(response, exception);
        if (result == CommentCallbackResult.RETRY && attempt < MAX_RETRIES) {
            load(articleId, callback, attempt + 1);
        }
    }
}
