package viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sylavel.api.sports.model.Fixture;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Pair;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Holds the fixture of one match. Each load (the first one on creation, then one per refresh())
 * runs off the main thread and emits a pair: the fixture and null, or null and the failure.
 */
public class MatchViewModel extends ViewModel {

    private final MutableLiveData<Pair<Fixture, Throwable>> fixture = new MutableLiveData<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "match-fixture");
        thread.setDaemon(true);
        return thread;
    });
    private final OkHttpClient client;
    private final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
    private final String fixtureUrl;
    private final String apiKey;

    /**
     * @param fixtureUrl where the scores API serves this match's fixture, null when unknown
     * @param apiKey     sent as the "apikey" header when not empty
     */
    MatchViewModel(OkHttpClient client, String fixtureUrl, String apiKey) {
        this.client = client;
        this.fixtureUrl = fixtureUrl;
        this.apiKey = apiKey;
        refresh();
    }

    public LiveData<Pair<Fixture, Throwable>> getFixture() {
        return fixture;
    }

    /** Loads the fixture again; the result is posted to getFixture(). */
    public void refresh() {
        executor.execute(() -> fixture.postValue(load()));
    }

    private Pair<Fixture, Throwable> load() {
        if (fixtureUrl == null) {
            return new Pair<>(null, new IOException("the scores endpoint setting is no http(s) address"));
        }
        Request.Builder request = new Request.Builder().url(fixtureUrl);
        if (apiKey != null && !apiKey.isEmpty()) {
            request.header("apikey", apiKey);
        }
        try (Response response = client.newCall(request.build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code() + " for " + fixtureUrl);
            }
            Fixture loaded = gson.fromJson(body.charStream(), Fixture.class);
            // The match centre reads both teams and the venue of every fixture.
            if (loaded == null || loaded.getTeamA() == null || loaded.getTeamB() == null
                    || loaded.getVenue() == null) {
                throw new IOException("no fixture in the answer for " + fixtureUrl);
            }
            return new Pair<>(loaded, null);
        } catch (IOException | RuntimeException e) {
            return new Pair<>(null, e);
        }
    }

    @Override
    protected void onCleared() {
        executor.shutdownNow();
    }
}
