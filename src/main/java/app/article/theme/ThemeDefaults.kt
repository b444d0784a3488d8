package app.article.theme

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** How the teams row lays out and draws its team badges. */
@Immutable
data class TeamsStyle(
    val contentPadding: PaddingValues,
    val itemSpacing: Dp,
    val logoSize: Dp,
    val logoBackground: Color,
    val nameStyle: TextStyle,
)

object ThemeDefaults {

    /** The teams row as the app shows it, taken from the current [MaterialTheme]. */
    @Composable
    fun teamsStyle(): TeamsStyle = TeamsStyle(
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
        itemSpacing = 16.dp,
        logoSize = 56.dp,
        logoBackground = MaterialTheme.colors.primary.copy(alpha = 0.08f),
        nameStyle = MaterialTheme.typography.caption.copy(
            color = MaterialTheme.colors.onBackground,
            fontWeight = FontWeight.SemiBold,
        ),
    )
}
