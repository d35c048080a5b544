/*
 * Exposes stored Python file records as LiveData and sends inserts and deletes to the repository
 * in viewModelScope coroutines. The init block creates the database and DAO, and both write
 * methods pass that DAO to the repository.
 */
package com.galvador.pythonviewer.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.galvador.pythonviewer.database.Dao
import com.galvador.pythonviewer.database.PythonDatabase
import com.galvador.pythonviewer.database.PythonEntity
import com.galvador.pythonviewer.respository.PythonRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PythonViewerModel(private val pythonRepository: PythonRepository, application: Application) :
    AndroidViewModel(application) {

    var pythonAllPathLiveData: LiveData<List<PythonEntity>>? = null
    private var dao: Dao? = null

    init {
        val db = PythonDatabase(this.getApplication())
        dao = db.pythonDao()
        // The LiveData is fetched once at construction, and observers get later table changes
        // through it.
        pythonAllPathLiveData = dao?.getAllPythonFiles()

    }

    /**
     * The returned Job lets callers wait for or cancel the write, and viewModelScope cancels it
     * when the view model is cleared.
     */
    fun insertPythonFilePath(pythonEntity: PythonEntity): Job = viewModelScope.launch {
        pythonRepository.insertPythonFilePath(pythonEntity, dao!!)
    }

    fun deletePythonFilePath(pythonEntity: PythonEntity): Job = viewModelScope.launch {
        pythonRepository.deletePythonFilePath(pythonEntity, dao!!)
    }

}
