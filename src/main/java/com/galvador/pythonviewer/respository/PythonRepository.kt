/*
 * Thin pass-through over Dao for reading, inserting and deleting PythonEntity records. The caller
 * supplies the Dao on each call, so the repository itself keeps no state.
 */
package com.galvador.pythonviewer.respository

import androidx.lifecycle.LiveData

import com.galvador.pythonviewer.database.Dao
import com.galvador.pythonviewer.database.PythonEntity

class PythonRepository {
    fun getPythonFilePaths(dao: Dao): LiveData<List<PythonEntity>> {
        return dao.getAllPythonFiles()
    }

    suspend fun insertPythonFilePath(pythonEntity: PythonEntity, dao: Dao) {
        dao.insertPythonFile(pythonEntity)
    }

    suspend fun deletePythonFilePath(pythonEntity: PythonEntity, dao: Dao) {
        dao.deletePythonFile(pythonEntity)
    }

}
