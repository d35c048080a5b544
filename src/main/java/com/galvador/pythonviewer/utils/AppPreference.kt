/*
 * Process-wide SharedPreferences wrapper that stores the editor theme position and the font size.
 * Calling AppPreference(context) creates the single instance on first use, which opens the
 * preferences file and an editor kept in the companion. The setters write through that shared
 * editor with apply.
 */
package com.galvador.pythonviewer.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences

class AppPreference {
    companion object {
        lateinit var preference: SharedPreferences
        lateinit var editor: SharedPreferences.Editor
        private var instance: AppPreference? = null
        private val lock = Any()

        @SuppressLint("CommitPrefEdits")
        fun createInstance(context: Context): AppPreference {
            preference = context.getSharedPreferences("Python VIEWER", Context.MODE_PRIVATE);
            editor = preference.edit()
            return AppPreference();
        }

        /**
         * The instance is checked again under lock so that concurrent first calls create only one
         * instance; later calls ignore the context they are given.
         */
        operator fun invoke(context: Context): AppPreference = instance ?: synchronized(lock) {
            instance ?: createInstance(context).also { instance = it }
        }
    }

    fun setEditorThemePosition(position: Int) =
        editor.putInt("THEME_POSITION", position).apply()


    fun getEditorThemePosition(): Int = preference.getInt("THEME_POSITION", 0)

    fun setFontSize(size: Float) = editor.putFloat("FONT_SIZE", size).apply()


    fun getFontSize(): Float = preference.getFloat("FONT_SIZE", 14F)

}
