/*
 * Autocomplete adapter for the editor that inflates item_suggestion rows and writes each
 * suggestion's text into the row's title view.
 */
package com.galvador.pythonviewer.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.blacksquircle.ui.editorkit.plugin.autocomplete.SuggestionAdapter
import com.blacksquircle.ui.language.base.model.Suggestion
import com.galvador.pythonviewer.R

class AutoCompleteAdapter(context: Context) : SuggestionAdapter(context, R.layout.item_suggestion) {

    override fun createViewHolder(parent: ViewGroup): SuggestionViewHolder {
        return AutoCompleteViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_suggestion, parent, false)
        )
    }

    class AutoCompleteViewHolder(itemView: View) : SuggestionViewHolder(itemView) {

        val titleView: TextView = itemView.findViewById(R.id.title)

        /**
         * The query is ignored, so matched characters are not highlighted, and a null suggestion
         * leaves the title showing no text.
         */
        override fun bind(suggestion: Suggestion?, query: String) {
            titleView.text = suggestion?.text
        }
    }
}
