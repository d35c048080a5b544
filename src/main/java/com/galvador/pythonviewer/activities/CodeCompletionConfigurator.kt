/*
 * Acts as a function that, given the editor's autocomplete plugin, installs a suggestion adapter
 * built from the viewer activity as its source of suggestions.
 */
package com.galvador.pythonviewer.activities

import com.blacksquircle.ui.editorkit.plugin.autocomplete.AutoCompletePlugin
import com.galvador.pythonviewer.adapter.AutoCompleteAdapter

class CodeCompletionConfigurator(private val activity: PythonViewerActivity) :
    (AutoCompletePlugin) -> Unit {
    override fun invoke(autocomplete: AutoCompletePlugin) {
        autocomplete.setSuggestionAdapter(AutoCompleteAdapter(activity))
    }
}
