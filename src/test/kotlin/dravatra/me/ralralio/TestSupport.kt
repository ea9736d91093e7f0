package dravatra.me.ralralio

import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/** Test data for the Firebase stand-ins: writes [json] to a file and points "ralralio.data" at it. */
fun useData(json: String) {
    val file = File.createTempFile("ralralio", ".json")
    file.deleteOnExit()
    file.writeText(json)
    System.setProperty("ralralio.data", file.path)
}

/** One "Networks" child, with the fields both the phone and the TV screens read. */
fun channel(name: String, network: String, ext: String, featured: String, url: String, description: String = "About $name", key: String = name) =
    """"$key": {"networkName": "$name", "network": "$network", "fExtension": "$ext", "isFeatured": "$featured",
    "videoURL": "$url", "description": "$description", "logoName": "hope_logo", "squareLogo": "", "logoImage - 2": ""}"""

/** Runs the main looper, its clock going on, while background work comes back. */
fun settle(millis: Long = 300) {
    val end = System.currentTimeMillis() + millis
    do {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(10)
    } while (System.currentTimeMillis() < end)
}

/** The activities started since the last call, as intents, the latest first. */
fun startedIntents(): List<Intent> {
    val app = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
    return generateSequence { app.nextStartedActivity }.toList()
}

fun RecyclerView.clickRow(position: Int) {
    findViewHolderForAdapterPosition(position)!!.itemView.performClick()
}
