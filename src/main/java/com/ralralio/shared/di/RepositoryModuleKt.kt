/*
 * Defines Context.dataStore as a top-level preferencesDataStore delegate, so the process holds a
 * single store for this file name.
 */
@file:JvmName("RepositoryModuleKt")

package com.ralralio.shared.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

internal val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "advencast_datastore")
