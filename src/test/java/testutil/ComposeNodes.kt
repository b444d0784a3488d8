package testutil

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull

/** Reads and taps composed content under a view through its semantics, as a user sees it. */
object ComposeNodes {
    private fun roots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun nodes(view: View): List<SemanticsNode> =
        roots(view).flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }

    private fun SemanticsNode.texts(): List<String> =
        config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    /** Every text shown under [view], in composition order. */
    @JvmStatic
    fun texts(view: View): List<String> = nodes(view).flatMap { it.texts() }

    /** The node showing [text], or its nearest ancestor, that has the action [key]. */
    private fun <T> actionable(view: View, text: String, key: SemanticsPropertyKey<T>): T {
        var node: SemanticsNode? = nodes(view).first { it.texts().contains(text) }
        while (node != null && node.config.getOrNull(key) == null) node = node.parent
        return node!!.config[key]
    }

    /** Taps the node that shows [text], or its nearest clickable ancestor. */
    @JvmStatic
    fun click(view: View, text: String) {
        actionable(view, text, SemanticsActions.OnClick).action!!.invoke()
    }

    /** Long-presses the node that shows [text], or its nearest long-clickable ancestor. */
    @JvmStatic
    fun longClick(view: View, text: String) {
        actionable(view, text, SemanticsActions.OnLongClick).action!!.invoke()
    }
}
