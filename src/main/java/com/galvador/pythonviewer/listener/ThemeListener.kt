/*
 * Callback notified with the selected ThemeEnum value when the theme changes.
 */
package com.galvador.pythonviewer.listener

import com.galvador.pythonviewer.enum_.ThemeEnum

interface ThemeListener {
    fun onThemeChangeListener(theme: ThemeEnum)
}
