/*
 * Declares the application database on top of TransactionDatabase, exposing one local-directory
 * DAO.
 */
package com.fenletor.gyazo.infrastructure.db;

import app.directories.LocalDirectoryDao;

import app.transaction.TransactionDatabase;

public abstract class AppDatabase extends TransactionDatabase {
    public abstract LocalDirectoryDao localDirectoryDao();
}
