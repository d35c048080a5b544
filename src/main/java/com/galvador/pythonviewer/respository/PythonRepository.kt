package com.galvador.pythonviewer.respository

import androidx.lifecycle.LiveData

import com.galvador.pythonviewer.database.Dao
import com.galvador.pythonviewer.database.PythonEntity

/**
 * Holds no state; every call takes the Dao, so any database's Dao can be passed in.
 */
class PythonRepository {
    fun getPythonFilePaths(dao: Dao): LiveData<List<PythonEntity>> {
        return dao.getAllCppFiles()
    }

    suspend fun insertPythonFilePath(ccpEntity: PythonEntity, dao: Dao) {
        dao.insertXMLFile(ccpEntity)
    }

    suspend fun deletePythonFilePath(pythonEntity: PythonEntity, dao: Dao) {
        dao.deleteXMLFile(pythonEntity)
    }

}
