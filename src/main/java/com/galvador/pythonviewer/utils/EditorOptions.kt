/*
 * Supplies the eight editor menu entries, each pairing a label, a drawable and an EditorOptionEnum
 * value. The getter clears and refills one shared backing list on every read. All callers
 * therefore get the same ArrayList instance, and any changes a caller made to it are wiped by the
 * next read.
 */
package com.galvador.pythonviewer.utils

import com.galvador.pythonviewer.R
import com.galvador.pythonviewer.enum_.EditorOptionEnum
import com.galvador.pythonviewer.model.EditorOptionModel

object EditorOptions {
    private val optionList = ArrayList<EditorOptionModel>()

    // Rebuilt on every access
    val editorOptionList: ArrayList<EditorOptionModel>
        get() = optionList.apply {
            if (this.isNotEmpty()){
                this.clear()
            }
            // The entries are added in this fixed order, starting with SAVE and ending with
            // CONVERT_TO_PDF.
            this.add(EditorOptionModel("Save", R.drawable.ic_save, EditorOptionEnum.SAVE))
            this.add(EditorOptionModel("Go to line", R.drawable.ic_go_to_line, EditorOptionEnum.GO_TO_LINE))
            this.add(EditorOptionModel("Undo", R.drawable.ic_undo, EditorOptionEnum.UNDO))
            this.add(EditorOptionModel("Redo", R.drawable.ic_redo, EditorOptionEnum.REDO))
            this.add(EditorOptionModel("Theme", R.drawable.ic_theme, EditorOptionEnum.THEME))
            this.add(EditorOptionModel("Find", R.drawable.ic_search, EditorOptionEnum.FIND))
            this.add(EditorOptionModel("Font Size", R.drawable.ic_font, EditorOptionEnum.FONT_SIZE))
            this.add(EditorOptionModel("Convert to pdf", R.drawable.ic_pdf, EditorOptionEnum.CONVERT_TO_PDF))
        }
}
