/*
 * Binds PythonEntity rows to a list item and forwards taps to an XMLListener through the
 * app.ui.click listeners, which get the adapter and the row position. The AsyncListDiffer owns the
 * list: callers submit new lists to it, it computes the diff off the main thread and then notifies
 * this adapter. For that reason currentList is the only source of items here.
 */
package com.galvador.pythonviewer.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import app.ui.click.PythonDeleteClickListener
import app.ui.click.PythonItemClickListener
import app.ui.click.PythonShareClickListener

import com.galvador.pythonviewer.R
import com.galvador.pythonviewer.database.PythonEntity

/**
 * Rows of recently viewed files, kept in an AsyncListDiffer so a new list only rebinds what
 * changed.
 */
class PythonFileAdapter(val listener: XMLListener) :
    RecyclerView.Adapter<PythonFileAdapter.PythonViewHolder>() {

    interface XMLListener {
        fun onDeleteItem(pythonEntity: PythonEntity, position: Int)
        fun onItemClicked(pythonEntity: PythonEntity)
        fun onShareItem(pythonEntity: PythonEntity)
    }

    /**
     * Items are the same when their paths match, and their contents the same when equals holds, so
     * a row whose size or date changed is rebound in place instead of being removed and inserted.
     */
    val differ = AsyncListDiffer(this, object : DiffUtil.ItemCallback<PythonEntity>() {
        // Rows are keyed by path, as in the database.
        override fun areItemsTheSame(oldItem: PythonEntity, newItem: PythonEntity) =
            oldItem.path == newItem.path

        override fun areContentsTheSame(oldItem: PythonEntity, newItem: PythonEntity) =
            oldItem == newItem
    })

    /**
     * The count comes from the differ's current list, which is empty until the first list is
     * submitted.
     */
    override fun getItemCount(): Int = differ.currentList.size

    override fun onBindViewHolder(holder: PythonViewHolder, position: Int) {
        val pythonEntity = differ.currentList[position]
        holder.tvFileName.text = pythonEntity.title
        holder.tvFileSize.text = pythonEntity.fileSize
        holder.tvFileDate.text = pythonEntity.lastModified

        // Each bind installs new listeners carrying this position, which replace any left on a
        // recycled view.
        holder.itemView.setOnClickListener(PythonItemClickListener(this, position))
        holder.layoutShareFile.setOnClickListener(PythonShareClickListener(this, position))
        holder.layoutDeleteFile.setOnClickListener(PythonDeleteClickListener(position, this))
    }

    /**
     * Every row uses the same layout; viewType is not read.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PythonViewHolder =
        PythonViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_cpp_pdf_file_row, parent, false)
        )

    class PythonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvFileName: TextView = itemView.findViewById(R.id.tvFileName)
        val tvFileSize: TextView = itemView.findViewById(R.id.tvFileSize)
        val tvFileDate: TextView = itemView.findViewById(R.id.tvFileDate)
        val layoutShareFile: LinearLayout = itemView.findViewById(R.id.layoutShareFile)
        val layoutDeleteFile: LinearLayout = itemView.findViewById(R.id.layoutDeleteFile)
    }
}
