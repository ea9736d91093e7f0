/*
 * Room database whose only declared accessor returns a FavoriteDao.
 */
package com.ralralio.shared.data.local;

import androidx.room.RoomDatabase;

import dao.FavoriteDao;

public abstract class RalraLioDatabase extends RoomDatabase {
    
    public abstract FavoriteDao favoriteDao();
    
}
