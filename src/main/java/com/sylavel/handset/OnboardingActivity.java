package com.sylavel.handset;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.sylavel.handset.fragment.OnboardingNotificationFragment;
import com.sylavel.handset.viewmodel.Screen;

import vm.OnboardingViewModel;

/**
 * Hosts the onboarding notification step. The activity owns the {@link OnboardingViewModel}, so
 * the fragment's activity-scoped view model is this same instance; when a step asks to navigate,
 * the activity names the requested step in its title bar.
 */
public class OnboardingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.onboarding_activity);

        OnboardingViewModel viewModel = new ViewModelProvider(this).get(OnboardingViewModel.class);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.onboarding_container, new OnboardingNotificationFragment())
                    .commit();
        }
        viewModel.getScreen().observe(this, this::show);
    }

    private void show(Screen screen) {
        setTitle(screen == Screen.WELCOME
                ? R.string.onboarding_screen_welcome
                : R.string.onboarding_screen_subscription_feature);
    }
}
