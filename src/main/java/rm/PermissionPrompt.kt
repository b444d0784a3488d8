package rm

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentManager
import com.sylavel.handset.R

/**
 * Asks the user to turn on notifications: a title, a short explanation, an Enable button
 * ([onEnable]) and a Skip button ([onSkip]).
 *
 * Both answers leave the screen, so a tap is only passed on while [fragmentManager] (the hosting
 * fragment's) has not saved its state: a tap that lands while the host is being stopped or torn
 * down is dropped, and the restored screen asks again.
 */
@Composable
fun PermissionPrompt(fragmentManager: FragmentManager, onSkip: () -> Unit, onEnable: () -> Unit) {
    val whileActive: (() -> Unit) -> () -> Unit = { action ->
        { if (!fragmentManager.isStateSaved) action() }
    }
    Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colors.background) {
        Column(
            modifier = Modifier.fillMaxSize().padding(24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.onboarding_notifications_title),
                style = MaterialTheme.typography.h5,
                textAlign = TextAlign.Center
            )
            Spacer(Modifier.height(12.dp))
            Text(
                text = stringResource(R.string.onboarding_notifications_body),
                style = MaterialTheme.typography.body1,
                textAlign = TextAlign.Center
            )
            Spacer(Modifier.height(32.dp))
            Button(onClick = whileActive(onEnable), modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.onboarding_notifications_enable))
            }
            Spacer(Modifier.height(8.dp))
            TextButton(onClick = whileActive(onSkip), modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.onboarding_notifications_skip))
            }
        }
    }
}
