// Stand-in for EditorKit (com.blacksquircle.ui.editorkit, com.blacksquircle.ui.language), the code
// editor widget, which is not served here.
package com.blacksquircle.ui.editorkit.plugin.autocomplete

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import com.blacksquircle.ui.language.base.model.Suggestion

/** The completion list: the app's view holders show the suggestions that match the typed word. */
abstract class SuggestionAdapter(context: Context, resourceId: Int) :
    ArrayAdapter<Suggestion>(context, resourceId) {

    internal var suggestions: () -> List<Suggestion> = { emptyList() }
    private var query = ""

    abstract fun createViewHolder(parent: ViewGroup): SuggestionViewHolder

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder = convertView?.tag as? SuggestionViewHolder
            ?: createViewHolder(parent).also { it.itemView.tag = it }
        holder.bind(getItem(position), query)
        return holder.itemView
    }

    override fun getFilter(): Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val word = constraint?.toString().orEmpty()
            val matches = suggestions().filter { it.text.startsWith(word) && it.text != word }
            return FilterResults().apply {
                values = matches
                count = matches.size
            }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            query = constraint?.toString().orEmpty()
            clear()
            addAll(results.values as List<Suggestion>)
            notifyDataSetChanged()
        }

        override fun convertResultToString(resultValue: Any?) = (resultValue as Suggestion).text
    }

    abstract class SuggestionViewHolder(val itemView: View) {
        abstract fun bind(suggestion: Suggestion?, query: String)
    }
}
