package com.galvador.pythonviewer.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [PythonEntity::class], version = 2, exportSchema = false)
abstract class PythonDatabase : RoomDatabase() {
    abstract fun pythonDao(): Dao

    companion object {
        @Volatile
        private var instance: PythonDatabase? = null
        private val lock = Any()

        /**
         * The second null check inside the lock stops two threads from each building a database.
         * A database of an older version is dropped and made anew, as no migration is given.
         */
        operator fun invoke(context: Context) = instance ?: synchronized(lock) {
            // Uses the application context, so the cached instance holds no Activity.
            instance ?: Room.databaseBuilder(context.applicationContext, PythonDatabase::class.java, "PythonViewer_DB")
                .fallbackToDestructiveMigration().build().also { instance = it }
        }
    }
}
