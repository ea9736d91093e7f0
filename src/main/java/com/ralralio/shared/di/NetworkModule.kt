/*
 * A Hilt module in the singleton component that hands out the default FirebaseFirestore instance.
 */
package com.ralralio.shared.di

import com.google.firebase.firestore.FirebaseFirestore
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    @Provides
    @Singleton
    fun provideFirestore(): FirebaseFirestore {
        // Scoped @Singleton, so each injection shares this one client.
        return FirebaseFirestore.getInstance()
    }
}
