package vm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.sylavel.handset.viewmodel.Screen;

/**
 * Shared by the onboarding activity and its screens: a screen asks for the next step with
 * {@link #navigate(Screen)}, the activity observes {@link #getScreen()} and shows it.
 */
public class OnboardingViewModel extends ViewModel {
    private final MutableLiveData<Screen> screen = new MutableLiveData<>();

    /** The step to show next; no value until a screen navigates. */
    public LiveData<Screen> getScreen() {
        return screen;
    }

    /** Records the step the activity shows next. Call on the main thread. */
    public void navigate(Screen next) {
        screen.setValue(next);
    }
}
