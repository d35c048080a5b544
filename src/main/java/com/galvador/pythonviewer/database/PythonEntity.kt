/*
 * Room row for one file, keyed by path; all fields are strings.
 */
package com.galvador.pythonviewer.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class PythonEntity(
    val title: String,
    @PrimaryKey val path: String,
    val lastModified: String,
    val fileSize: String
)
