/*
 * Shows the notification step of onboarding as a Compose prompt inside a fragment and then hands
 * off to MainActivity. Both prompt actions end in finishAndStartMain; the enable action first
 * requests POST_NOTIFICATIONS, but only on Android 13 or later and only when it is not yet
 * granted. Back presses switch screens through the activity-scoped view model instead of leaving.
 */
package com.sylavel.handset.fragment

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.sylavel.handset.MainActivity
import com.sylavel.handset.viewmodel.Screen
import app.article.theme.AppTheme
import kotlinx.coroutines.launch
import lk.SubscriptionChecks
import rm.PermissionPrompt
import tm.OnboardingPreferences
import tm.SubscriptionState
import vm.OnboardingViewModel

class OnboardingNotificationFragment : Fragment() {

    /**
     * Scoped to the host activity, so navigate calls reach the activity's shared navigation state
     * rather than a fragment-only copy.
     */
    private val viewModel: OnboardingViewModel by activityViewModels()

    private lateinit var requestPermissionLauncher: ActivityResultLauncher<String>

    /**
     * The launcher is registered here because the Activity Result API requires registration before
     * the fragment reaches STARTED.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The permission result is ignored; the onboarding always continues
        requestPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { finishAndStartMain() }

        // Tied to this fragment's lifecycle, the callback overrides the activity's default back
        // handling only while the fragment is started.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Reads the subscription state once per press: active goes to WELCOME, anything
                // else to SUBSCRIPTION_FEATURE.
                if (SubscriptionChecks.isActive(SubscriptionState.flow.value)) {
                    viewModel.navigate(Screen.WELCOME)
                    return
                }
                viewModel.navigate(Screen.SUBSCRIPTION_FEATURE)
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val composeView = ComposeView(requireContext())
        // Disposes the composition with the fragment's view lifecycle, not the fragment's, so
        // recreated views get fresh content.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

        // Launch a coroutine in viewLifecycleOwner scope
        viewLifecycleOwner.lifecycleScope.launch {
            composeView.setContent {
                AppTheme {
                    PermissionPrompt(
                        childFragmentManager,
                        ::finishAndStartMain, ::onEnableNotificationClick
                    )
                }
            }
        }
        return composeView
    }

    private fun onEnableNotificationClick() {
        // Below API 33 notifications need no runtime grant, so the step finishes immediately.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            finishAndStartMain()
            return
        }

        val notificationPermission = Manifest.permission.POST_NOTIFICATIONS
        val isPermissionGranted = ContextCompat.checkSelfPermission(
            requireContext(),
            notificationPermission
        ) == PackageManager.PERMISSION_GRANTED

        if (isPermissionGranted) {
            finishAndStartMain()
            return
        }
        requestPermissionLauncher.launch(notificationPermission)
    }

    /**
     * Finishing the host activity after starting MainActivity removes onboarding from the back
     * stack.
     */
    private fun finishAndStartMain() {
        OnboardingPreferences.markOnboarded(requireContext())
        startActivity(Intent(activity, MainActivity::class.java))
        requireActivity().finish()
    }
}
