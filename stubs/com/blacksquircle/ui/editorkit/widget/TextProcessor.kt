// Stand-in for EditorKit (com.blacksquircle.ui.editorkit, com.blacksquircle.ui.language), the code
// editor widget, which is not served here.
package com.blacksquircle.ui.editorkit.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Typeface
import android.text.Editable
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView
import com.blacksquircle.ui.editorkit.model.ColorScheme
import com.blacksquircle.ui.editorkit.model.FindParams
import com.blacksquircle.ui.editorkit.plugin.base.EditorPlugin
import com.blacksquircle.ui.editorkit.plugin.base.PluginSupplier
import com.blacksquircle.ui.editorkit.utils.EditorTheme
import com.blacksquircle.ui.language.base.Language
import evvonex.SelectionChangeNotifier
import evvonex.TextSizeUpdater
import evvonex.TypefaceUpdater

/**
 * The editor: colours the language's tokens, keeps undo and redo history, finds and replaces, and
 * hands selection, text size and typeface changes to its plugins.
 */
class TextProcessor(context: Context, attrs: AttributeSet?) : AppCompatMultiAutoCompleteTextView(context, attrs) {

    /** The installed plugins. TextView's constructor calls the overrides below before this is set. */
    val plugins = ArrayList<EditorPlugin>()

    var language: Language? = null
        set(value) {
            field = value
            highlight()
        }

    var colorScheme: ColorScheme = EditorTheme.DARCULA
        set(value) {
            field = value
            applyColorScheme()
        }

    private class Edit(val start: Int, val before: String, val after: String)
    private class SyntaxSpan(color: Int) : ForegroundColorSpan(color)
    private class FindResultSpan(color: Int) : BackgroundColorSpan(color)

    private val undoStack = ArrayList<Edit>()
    private val redoStack = ArrayList<Edit>()
    private var recording = true
    private var replaced = ""
    private val findResults = ArrayList<IntRange>()
    private var findIndex = 0

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                replaced = s.substring(start, start + count)
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (recording) {
                    undoStack.add(Edit(start, replaced, s.substring(start, start + count)))
                    redoStack.clear()
                }
            }

            override fun afterTextChanged(s: Editable) = highlight()
        })
        applyColorScheme()
    }

    fun plugins(supplier: PluginSupplier) {
        for (plugin in supplier.plugins) {
            plugins.add(plugin)
            plugin.onAttached(this)
        }
    }

    /** New content: the history starts empty. */
    fun setTextContent(text: CharSequence) {
        recording = false
        setText(text, false)
        recording = true
        undoStack.clear()
        redoStack.clear()
    }

    fun canUndo() = undoStack.isNotEmpty()

    fun canRedo() = redoStack.isNotEmpty()

    fun undo() = applyEdit(undoStack.removeAt(undoStack.lastIndex).also { redoStack.add(it) }, undo = true)

    fun redo() = applyEdit(redoStack.removeAt(redoStack.lastIndex).also { undoStack.add(it) }, undo = false)

    private fun applyEdit(edit: Edit, undo: Boolean) {
        val (from, to) = if (undo) edit.after to edit.before else edit.before to edit.after
        recording = false
        text.replace(edit.start, edit.start + from.length, to)
        recording = true
        setSelection(edit.start + to.length)
    }

    fun find(params: FindParams) {
        clearFindResultSpans()
        if (params.query.isEmpty()) return
        var pattern = if (params.regex) params.query else Regex.escape(params.query)
        if (params.wordsOnly) pattern = "\\b$pattern\\b"
        val options = if (params.matchCase) emptySet() else setOf(RegexOption.IGNORE_CASE)
        Regex(pattern, options).findAll(text).forEach {
            findResults.add(it.range)
            text.setSpan(FindResultSpan(colorScheme.findResultBackgroundColor), it.range.first, it.range.last + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        selectFindResult(0)
    }

    fun findNext() = selectFindResult(findIndex + 1)

    fun findPrevious() = selectFindResult(findIndex - 1)

    private fun selectFindResult(index: Int) {
        if (findResults.isEmpty()) return
        findIndex = Math.floorMod(index, findResults.size)
        setSelection(findResults[findIndex].first, findResults[findIndex].last + 1)
    }

    /** Replaces the current find results, last first, so the earlier ranges stay valid. */
    fun replaceAllFindResults(replacement: String) {
        val results = ArrayList(findResults)
        clearFindResultSpans()
        for (range in results.asReversed()) text.replace(range.first, range.last + 1, replacement)
    }

    fun clearFindResultSpans() {
        text.getSpans(0, text.length, FindResultSpan::class.java).forEach { text.removeSpan(it) }
        findResults.clear()
        findIndex = 0
    }

    private fun applyColorScheme() {
        setTextColor(colorScheme.textColor)
        setBackgroundColor(colorScheme.backgroundColor)
        highlight()
    }

    /** Colours the whole text anew with the language's tokens. */
    private fun highlight() {
        val text = text ?: return
        text.getSpans(0, text.length, SyntaxSpan::class.java).forEach { text.removeSpan(it) }
        val tokens = language?.tokens ?: return
        val colors = with(colorScheme) { listOf(commentColor, stringColor, keywordColor, numberColor) }
        for (match in tokens.findAll(text)) {
            val group = (1..colors.size).first { match.groups[it] != null }
            text.setSpan(SyntaxSpan(colors[group - 1]), match.range.first, match.range.last + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    @Suppress("SENSELESS_COMPARISON")
    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        if (plugins != null) SelectionChangeNotifier(this, selStart, selEnd).run()
    }

    @Suppress("SENSELESS_COMPARISON")
    override fun setTextSize(size: Float) {
        super.setTextSize(size)
        if (plugins != null) TextSizeUpdater(this, size).run()
    }

    @Suppress("SENSELESS_COMPARISON")
    override fun setTypeface(tf: Typeface?) {
        super.setTypeface(tf)
        if (plugins != null && tf != null) TypefaceUpdater(this, tf).run()
    }

    override fun onDraw(canvas: Canvas) {
        plugins.forEach { it.drawBehind(canvas) }
        super.onDraw(canvas)
        plugins.forEach { it.onDraw(canvas) }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        var handled = false
        for (plugin in plugins) handled = plugin.onTouchEvent(event) || handled
        return handled || super.onTouchEvent(event)
    }
}
