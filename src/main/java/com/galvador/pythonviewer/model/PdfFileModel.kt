/*
 * Data holder wrapping a single File, compared by that file's equality.
 */
package com.galvador.pythonviewer.model

import java.io.File

data class PdfFileModel(val file: File)
