package theme

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import app.article.theme.AppTheme

/**
 * Article body content: the app theme, with body text style and colour as the defaults for any
 * Text inside.
 */
@Composable
fun Content(content: @Composable () -> Unit) {
    AppTheme {
        CompositionLocalProvider(LocalContentColor provides MaterialTheme.colors.onBackground) {
            ProvideTextStyle(MaterialTheme.typography.body1, content)
        }
    }
}

/**
 * [Content] drawn on a full-width background surface, for rows whose content does not paint its
 * own background (such as embeds that are still loading).
 */
@Composable
fun ContentSurface(content: @Composable () -> Unit) {
    Content {
        Surface(modifier = Modifier.fillMaxWidth(), color = MaterialTheme.colors.background) {
            content()
        }
    }
}
