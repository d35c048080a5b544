/*
 * Row data for a Python file; only the file name can be reassigned.
 */
package com.galvador.pythonviewer.model

data class PythonFileModel(
    var fileName: String,
    val fileSize: String,
    val filePath: String,
    val lastModified: String
)
