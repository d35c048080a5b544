/*
 * RecyclerView adapter that shows editor options, one row per EditorOptionModel with its title and
 * icon. It binds each row to an EditorOptionClickListener built from this adapter and the row's
 * position. The EditorListener interface is how the owner, held in the listener field, receives an
 * EditorOptionEnum choice, and tableOptionList is read directly, so the owner must notify the
 * adapter after changing it.
 */
package com.galvador.pythonviewer.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.ui.click.EditorOptionClickListener

import com.galvador.pythonviewer.R
import com.galvador.pythonviewer.enum_.EditorOptionEnum
import com.galvador.pythonviewer.model.EditorOptionModel

import java.util.ArrayList

class EditorOptionAdapter(
    val listener: EditorListener,
    val tableOptionList: ArrayList<EditorOptionModel>
) : RecyclerView.Adapter<EditorOptionAdapter.EditorViewHolder>() {

    interface EditorListener {
        fun onOptionListener(editorOption: EditorOptionEnum)
    }

    override fun getItemCount(): Int = tableOptionList.size

    override fun onBindViewHolder(holder: EditorViewHolder, position: Int) {
        holder.tvTableOptionName.text = tableOptionList[position].title
        holder.imgTableOptionIcon.setImageResource(tableOptionList[position].icon)

        // The listener gets the position known at bind time, not the holder's current adapter
        // position, so it relies on rows being rebound after the list changes.
        holder.itemView.setOnClickListener(
            EditorOptionClickListener(
                this,
                position
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EditorViewHolder =
        EditorViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_table_option, parent, false)
        )

    /**
     * Looks up the title and icon views once per inflated row, so binding only sets their
     * contents.
     */
    open class EditorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTableOptionName: TextView = itemView.findViewById(R.id.tvTableOptionName)
        val imgTableOptionIcon: ImageView = itemView.findViewById(R.id.imgTableOptionIcon)
    }
}
