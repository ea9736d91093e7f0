package com.ralralio.shared.data.local;

import S1.t_2;

import dao.FavoriteDao;

/**
 * Abstract; a concrete subclass must supply the favoriteDao implementation.
 */
public abstract class RalraLioDatabase extends t_2 {
    
    public abstract FavoriteDao favoriteDao();
    
}
