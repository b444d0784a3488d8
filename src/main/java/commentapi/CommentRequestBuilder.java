package commentapi;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Builds requests to the comments API for a given endpoint (a setting, e.g.
 * "https://comments.example/api"). The count of an article's comments is at
 * {@code <endpoint>/comments/count/<articleId>}.
 */
public class CommentRequestBuilder {

    private final String endpoint;

    public CommentRequestBuilder(String commentsEndpoint) {
        this.endpoint = commentsEndpoint;
    }

    /** Binds the endpoint to the client that will run the requests. */
    public CommentRequest build(OkHttpClient client) {
        return new CommentRequest(client, endpoint);
    }

    /** Count requests of one endpoint, run by one client. */
    public static class CommentRequest {
        private final OkHttpClient client;
        private final String endpoint;

        CommentRequest(OkHttpClient client, String endpoint) {
            this.client = client;
            this.endpoint = endpoint;
        }

        /**
         * The GET request for the comment count of {@code articleId}.
         *
         * @throws IllegalArgumentException when the endpoint is not an http(s) URL
         */
        public Request countRequest(String articleId) {
            HttpUrl baseUrl = endpoint != null ? HttpUrl.parse(endpoint) : null;
            if (baseUrl == null) {
                throw new IllegalArgumentException("Not an http(s) URL: " + endpoint);
            }
            HttpUrl url = baseUrl.newBuilder()
                    .addPathSegment("comments")
                    .addPathSegment("count")
                    .addPathSegment(articleId)
                    .build();
            return new Request.Builder().url(url).get().build();
        }

        /**
         * A call, not yet run, for the comment count of {@code articleId}.
         *
         * @throws IllegalArgumentException when the endpoint is not an http(s) URL
         */
        public Call newCountCall(String articleId) {
            return client.newCall(countRequest(articleId));
        }
    }
}
