/*
 * Six theme constants, declared in the order ThemeDialog uses for positions 0 to 5.
 */
package com.galvador.pythonviewer.enum_

enum class ThemeEnum {
    DARCULA,
    MONOKAI,
    OBSIDIAN,
    LADIES_NIGHT,
    TOMORROW_NIGHT,
    VISUAL_STUDIO_2013
}
