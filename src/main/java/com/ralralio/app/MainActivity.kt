/*
 * Hosts the app's Compose UI: when created, it turns on edge-to-edge drawing and sets RalraLioApp
 * as the content, with Hilt injection enabled.
 */
package com.ralralio.app

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MainActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            RalraLioApp()
        }
    }
}
