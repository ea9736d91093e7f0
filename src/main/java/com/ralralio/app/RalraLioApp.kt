/*
 * Builds the Compose channel screen. It reaches the application's singleton component through the
 * application context and takes the favourites DAO and Firestore from it. It reads the "Networks"
 * collection once, sorted by networkName. The Room flow of favourites drives the heart icons: a
 * toggle writes through the DAO, and the icon changes when the flow emits again. Tapping a row
 * starts VideoPlayerActivity with that row's URL and name.
 */
package com.ralralio.app

import android.content.Intent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.google.firebase.firestore.Query
import com.ralralio.app.player.VideoPlayerActivity
import com.ralralio.shared.data.local.FavoriteEntity
import component.GeneratedAppComponent
import dagger.hilt.internal.GeneratedComponentManagerHolder
import kotlinx.coroutines.launch

/**
 * The channels of "Networks", by name, each with a favourite toggle kept in Room; a tap plays the
 * channel in VideoPlayerActivity.
 */
@Composable
fun RalraLioApp() {
    val context = LocalContext.current
    // The casts require the application to hold a component manager whose component is a
    // GeneratedAppComponent; any other type throws ClassCastException. remember keeps the lookup
    // from repeating on recomposition.
    val component = remember {
        (context.applicationContext as GeneratedComponentManagerHolder).generatedComponent() as GeneratedAppComponent
    }
    val favoriteDao = remember { component.favoriteDao() }
    // collectAsState starts from an empty list, so every row shows as not favourite until the
    // first database read arrives.
    val favorites by remember { favoriteDao.getAllFavorites() }.collectAsState(initial = emptyList())
    // Favourites are matched by name, so two channels with the same name share one heart state.
    val favoriteNames = favorites.map { it.favoriteName }.toSet()
    // Pairs of channel name and video URL, in name order.
    var channels by remember { mutableStateOf(emptyList<Pair<String, String>>()) }
    // The scope belongs to this composable, so DAO writes still pending when it leaves the
    // composition are cancelled.
    val scope = rememberCoroutineScope()

    // Keyed on Unit, the query runs once when the screen first composes, not on each
    // recomposition; with no failure listener, a failed read leaves channels at its empty start
    // value.
    LaunchedEffect(Unit) {
        // Example: documents stored as Zeta then Alpha arrive as Alpha, Zeta. A document without
        // networkName or videoURL gives an empty string in that place, not null.
        component.firestore().collection("Networks").orderBy("networkName", Query.Direction.ASCENDING).get()
            .addOnSuccessListener { snapshot ->
                channels = snapshot.map { (it.getString("networkName") ?: "") to (it.getString("videoURL") ?: "") }
            }
    }

    MaterialTheme {
        Surface(modifier = Modifier.fillMaxSize()) {
            Column(modifier = Modifier.safeDrawingPadding()) {
                Text("Channels", style = MaterialTheme.typography.headlineSmall, modifier = Modifier.padding(16.dp))
                LazyColumn {
                    // Each channel pair is destructured into the row's title and the URL its tap
                    // sends.
                    items(channels) { (name, url) ->
                        val isFavorite = name in favoriteNames
                        ListItem(
                            headlineContent = { Text(name) },
                            trailingContent = {
                                IconButton(onClick = {
                                    scope.launch {
                                        // The choice uses isFavorite as it was when the row was
                                        // composed, so the write matches the icon the user saw.
                                        // Delete matches by name.
                                        if (isFavorite) favoriteDao.deleteFavorite(FavoriteEntity(name))
                                        else favoriteDao.insertFavorite(FavoriteEntity(name))
                                    }
                                }) {
                                    // The description names both the state and the channel, e.g.
                                    // "Not favourite: Alpha", which is how the tests find the
                                    // button.
                                    Icon(
                                        if (isFavorite) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder,
                                        contentDescription = (if (isFavorite) "Favourite: " else "Not favourite: ") + name
                                    )
                                }
                            },
                            modifier = Modifier.clickable {
                                context.startActivity(
                                    Intent(context, VideoPlayerActivity::class.java)
                                        .putExtra("video_url", url)
                                        .putExtra("channel_name", name)
                                )
                            }
                        )
                    }
                }
            }
        }
    }
}
