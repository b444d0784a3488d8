package viewmodel;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.smedia.newspaper.goldcoast.R;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * Makes the MatchViewModel of one match. The scores API address is a setting: the "scores_endpoint"
 * key of the "settings" preferences, by default R.string.scores_endpoint. The factory is built
 * without a Context, so the host calls init(context) once (e.g. in its onCreate) to give it one.
 */
public class MatchViewModelFactory implements ViewModelProvider.Factory {

    /** Key of the scores API address in the "settings" preferences. */
    public static final String SETTING_SCORES_ENDPOINT = "scores_endpoint";

    private static Context appContext;
    private static OkHttpClient client;

    private final String matchId;
    private final String sport;
    private final String apiKey;

    public MatchViewModelFactory(String matchId, String sport, String apiKey) {
        this.matchId = matchId;
        this.sport = sport;
        this.apiKey = apiKey;
    }

    /** Gives the factory the application, whose settings hold the scores API address. */
    public static synchronized void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        if (!modelClass.isAssignableFrom(MatchViewModel.class)) {
            throw new IllegalArgumentException("Unknown view model " + modelClass.getName());
        }
        return (T) new MatchViewModel(client(), fixtureUrl(), apiKey);
    }

    /**
     * e.g. http://127.0.0.1:8080/scores/league/fixtures/nrl-2025-r14-bri-mel; null when the
     * setting is no http(s) address.
     */
    private String fixtureUrl() {
        Context context = appContext;
        if (context == null) {
            throw new IllegalStateException("MatchViewModelFactory.init(context) was not called");
        }
        String endpoint = context.getSharedPreferences("settings", Context.MODE_PRIVATE)
                .getString(SETTING_SCORES_ENDPOINT, context.getString(R.string.scores_endpoint));
        HttpUrl base = endpoint == null ? null : HttpUrl.parse(endpoint);
        if (base == null) {
            return null;
        }
        return base.newBuilder()
                .addPathSegment(sport)
                .addPathSegment("fixtures")
                .addPathSegment(matchId)
                .build()
                .toString();
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
