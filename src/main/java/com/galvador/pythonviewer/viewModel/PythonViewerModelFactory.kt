/*
 * Makes a PythonViewerModel from the held repository and application, whatever class is requested.
 */
package com.galvador.pythonviewer.viewModel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.galvador.pythonviewer.respository.PythonRepository

class PythonViewerModelFactory(
    val pythonRepository: PythonRepository,
    val application: Application
) :
    ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // The cast to T is unchecked, so requesting another ViewModel type fails only where the
        // result is used.
        return PythonViewerModel(pythonRepository, application) as T
    }
}
