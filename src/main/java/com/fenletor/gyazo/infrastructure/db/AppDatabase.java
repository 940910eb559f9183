package com.fenletor.gyazo.infrastructure.db;

import app.directories.LocalDirectoryDao;

import app.transaction.w_2;

/**
 * Only one DAO is exposed. AppDatabase_Impl builds it lazily and returns the same instance
 * afterwards.
 */
public abstract class AppDatabase extends w_2 {
    public abstract LocalDirectoryDao localDirectoryDao();
}
