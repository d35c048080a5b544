/*
 * Room data access for PythonEntity rows: a live list of all rows, plus suspending insert and
 * delete.
 */
package com.galvador.pythonviewer.database

import androidx.lifecycle.LiveData
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@androidx.room.Dao
interface Dao {

    @Query("SELECT * FROM PythonEntity")
    fun getAllPythonFiles(): LiveData<List<PythonEntity>>

    /**
     * REPLACE makes inserting an entity whose path already exists overwrite that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPythonFile(pythonEntity: PythonEntity)

    @Delete
    suspend fun deletePythonFile(pythonEntity: PythonEntity)
}
