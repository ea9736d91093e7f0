/*
 * Follows a chain of activities that starts from the one named by the activity property. Each
 * activity is set up and settled, and while the current one is finishing, the walk moves on to the
 * activity it started. The last activity's window is then printed as text, covering plain views,
 * list rows and Compose semantics nodes, followed by any toast or open dialog. Finally it is drawn
 * into a PNG at the size the w411dp-h820dp qualifier gives, and the native graphics mode is what
 * makes the drawing produce real pixels.
 */
package dravatra.me.ralralio

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/**
 * The README's start command (tools/start.sh), not a test: starts -Dactivity (default the launcher)
 * under Robolectric, follows the activities it hands on to, prints what the screen shows and saves
 * a screenshot to -Dshot (default target/screenshot.png). Surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h820dp")
@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
class StartApp {
    @Test
    fun start() {
        var intent: Intent? = Intent(ApplicationProvider.getApplicationContext(),
            Class.forName(System.getProperty("activity") ?: "dravatra.me.ralralio.SplashScreen"))
        var activity: Activity? = null
        while (intent != null) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            activity = Robolectric.buildActivity(type, intent).setup().get()
            settle()
            println("== ${type.name}")
            // The walk ends at an activity that launches another but stays open, and at one that
            // launches nothing.
            intent = if (activity.isFinishing) shadowOf(activity).nextStartedActivity else null
        }
        // Non-null, because the first intent always is, so the loop body runs at least once.
        val root = activity!!.window.decorView
        settle()
        show(root, "")
        ShadowToast.getTextOfLatestToast()?.let { println("Toast: $it") }
        ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing }?.let { println("Dialog shown") }
        val shot = File(System.getProperty("shot") ?: "target/screenshot.png")
        // The decor view's laid-out size sets the bitmap size, and createBitmap throws if either
        // dimension is zero.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // PNG is lossless, so the quality argument of 100 has no effect.
        shot.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${shot.absolutePath}")
    }

    // Runs the main looper while background work (file reads, Room, HTTP) comes back.
    private fun settle() {
        // Fifteen rounds give about 1.5 s of looper time and at least 1.5 s of wall time.
        repeat(15) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            Thread.sleep(100)
        }
    }

    private fun show(view: View, indent: String) {
        // isShown is false when the view or any ancestor is not visible, so hidden subtrees are
        // skipped whole.
        if (!view.isShown) return
        when {
            view is ViewRootForTest -> {
                view.measureAndLayoutForTest()
                showNode(view.semanticsOwner.unmergedRootSemanticsNode, indent)
            }
            // Checked before the generic ViewGroup case. Only rows attached as children are
            // listed, not the adapter's full count.
            view is RecyclerView || view is AdapterView<*> -> {
                val rows = view as ViewGroup
                println("${indent}list (${rows.childCount} rows shown)")
                for (i in 0 until rows.childCount) println("$indent  row ${i + 1}: " + texts(rows.getChildAt(i)).ifEmpty { "(image)" })
            }
            // Editable fields are TextViews too. An empty text falls back to the hint, and a view
            // with neither prints nothing.
            view is TextView -> if (view.text.isNotEmpty() || view.hint != null) println("$indent${view.javaClass.simpleName}: ${view.text.ifEmpty { view.hint }}")
            // The indent is passed on unchanged, so only list rows come out indented.
            view is ViewGroup -> for (i in 0 until view.childCount) show(view.getChildAt(i), indent)
        }
    }

    /**
     * Collects row text depth-first and drops empty pieces. Unlike show, it ignores visibility.
     */
    private fun texts(view: View): String = when (view) {
        is TextView -> view.text.toString()
        is ViewGroup -> (0 until view.childCount).map { texts(view.getChildAt(it)) }.filter { it.isNotEmpty() }.joinToString(" | ")
        else -> ""
    }

    private fun showNode(node: SemanticsNode, indent: String) {
        node.config.getOrNull(SemanticsProperties.Text)?.let { println("${indent}Text: ${it.joinToString()}") }
        node.config.getOrNull(SemanticsProperties.ContentDescription)?.let { println("${indent}Icon: ${it.joinToString()}") }
        // Children print at the same indent, so nesting is not shown.
        node.children.forEach { showNode(it, indent) }
    }
}
