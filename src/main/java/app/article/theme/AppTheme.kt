package app.article.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** The app's colours: dark blue brand colour, red accent, dark text on white. */
private val AppColors = lightColors(
    primary = Color(0xFF0D3B66),
    primaryVariant = Color(0xFF08284A),
    secondary = Color(0xFFC62828),
    secondaryVariant = Color(0xFF8E0000),
    background = Color.White,
    surface = Color.White,
    onPrimary = Color.White,
    onSecondary = Color.White,
    onBackground = Color(0xFF1B1B1B),
    onSurface = Color(0xFF1B1B1B),
)

/**
 * The Material theme every Compose screen and row of the app draws in.
 */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    MaterialTheme(colors = AppColors, content = content)
}
