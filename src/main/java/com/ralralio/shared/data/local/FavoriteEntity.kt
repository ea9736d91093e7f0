/*
 * Room row for the favorites table, with each favorite name as its unique key.
 */
package com.ralralio.shared.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "favorites")
data class FavoriteEntity(
    @PrimaryKey val favoriteName: String
)
