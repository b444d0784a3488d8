/*
 * Drives the onboarding notification prompt through its Compose buttons and checks where each path
 * leads. Skip, enable below API 33, enable with the permission already granted, and enable
 * followed by a permission request all mark onboarding done, start MainActivity and finish. Back
 * navigation goes to a screen chosen by subscription state. Every step is followed by settle, so
 * posted work and state changes reach the views.
 */
package com.sylavel.handset.fragment

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import com.sylavel.handset.MainActivity
import com.sylavel.handset.OnboardingActivity
import com.sylavel.handset.R
import com.sylavel.handset.viewmodel.Screen
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import testutil.ComposeNodes
import tm.OnboardingPreferences
import tm.SubscriptionState
import vm.OnboardingViewModel

@RunWith(RobolectricTestRunner::class)
class OnboardingNotificationFragmentTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun resetSubscription() {
        SubscriptionState.update(SubscriptionState.Status.UNPAID)
    }

    /**
     * 100 ms of virtual looper time runs posted UI work, including Compose recomposition.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    private fun launch(): OnboardingActivity {
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        settle()
        return activity
    }

    /** Taps the prompt's button with the given label through its Compose semantics. */
    private fun OnboardingActivity.tap(label: Int) {
        // The !! fails the test if the container holds no fragment.
        val fragment = supportFragmentManager.findFragmentById(R.id.onboarding_container)!!
        // Buttons are found by their visible label in the Compose semantics tree, so changing a
        // label string changes which node is clicked.
        ComposeNodes.click(fragment.requireView(), getString(label))
        settle()
    }

    private fun assertFinishedToMain(activity: OnboardingActivity) {
        // Each finishing path must leave onboarding marked done, start MainActivity as the next
        // activity and finish this one.
        assertTrue(OnboardingPreferences.isOnboarded(app))
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun skipMarksOnboardedStartsMainAndFinishes() {
        val activity = launch()
        // Precondition: a fresh launch is not yet onboarded.
        assertFalse(OnboardingPreferences.isOnboarded(app))

        activity.tap(R.string.onboarding_notifications_skip)

        assertFinishedToMain(activity)
    }

    @Test
    fun enableBelowApi33FinishesWithoutAsking() {
        val activity = launch()
        val sdk = Build.VERSION.SDK_INT
        // SDK_INT is set to API 32 so the code takes the path without the POST_NOTIFICATIONS
        // request; finally restores the real level even if the tap throws.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.S_V2)
        try {
            activity.tap(R.string.onboarding_notifications_enable)
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }

        assertNull(shadowOf(activity).lastRequestedPermission)
        assertFinishedToMain(activity)
    }

    @Test
    fun enableWithPermissionGrantedFinishes() {
        // With the permission already granted, enabling must finish without a request.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val activity = launch()

        activity.tap(R.string.onboarding_notifications_enable)

        assertNull(shadowOf(activity).lastRequestedPermission)
        assertFinishedToMain(activity)
    }

    @Test
    fun enableWithoutPermissionAsksThenFinishesOnAnswer() {
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val activity = launch()

        activity.tap(R.string.onboarding_notifications_enable)

        val request = shadowOf(activity).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions)
        // While the request is open, the activity stays up.
        assertFalse(activity.isFinishing)

        // A denial still completes onboarding, so the answer itself, not whether permission was
        // granted, ends the flow.
        activity.onRequestPermissionsResult(
            request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED)
        )
        settle()

        assertFinishedToMain(activity)
    }

    @Test
    fun backGoesToWelcomeWithActiveSubscriptionElseToSubscriptionFeature() {
        val activity = launch()
        val viewModel = ViewModelProvider(activity)[OnboardingViewModel::class.java]

        // While unpaid, back leads to the subscription feature screen, and the title follows the
        // screen.
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(Screen.SUBSCRIPTION_FEATURE, viewModel.screen.value)
        assertEquals(activity.getString(R.string.onboarding_screen_subscription_feature), activity.title.toString())

        // With an active subscription, back now leads to welcome, and the activity stays open.
        SubscriptionState.update(SubscriptionState.Status.ACTIVE)
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(Screen.WELCOME, viewModel.screen.value)
        assertEquals(activity.getString(R.string.onboarding_screen_welcome), activity.title.toString())
        assertFalse(activity.isFinishing)
    }
}
