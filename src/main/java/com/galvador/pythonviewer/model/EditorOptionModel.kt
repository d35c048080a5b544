/*
 * Immutable row data pairing a title, an integer icon and an EditorOptionEnum.
 */
package com.galvador.pythonviewer.model

import com.galvador.pythonviewer.enum_.EditorOptionEnum

data class EditorOptionModel(val title: String, val icon: Int, val enum: EditorOptionEnum)
