/*
 * RecyclerView adapter that lists PDF files from PdfFileModel entries. Each row shows the file
 * name without its extension, a formatted size, the last-modified date and a PDF icon. Each bind
 * attaches click listeners built from this adapter and that row's File, one for opening on a row
 * tap and others on the row's action areas. PDFClickListener is how the owner receives opened
 * files and delete requests, with a flag saying whether to remove the file itself.
 */
package com.galvador.pythonviewer.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.ui.click.PdfDeleteWithPromptListener
import app.ui.click.PdfDeleteWithoutPromptListener
import app.ui.click.PdfOpenClickListener

import com.galvador.pythonviewer.R
import com.galvador.pythonviewer.model.PdfFileModel
import com.galvador.pythonviewer.utils.DateTimeFormatter
import com.galvador.pythonviewer.utils.FileSizeFormatter

import java.io.File
import java.util.ArrayList

class PDFFileAdapter(
    val pdfFileList: ArrayList<PdfFileModel>,
    val listener: PDFClickListener
) :
    RecyclerView.Adapter<PDFFileAdapter.PDFViewHolder>() {

    interface PDFClickListener {
        fun onItemClicked(file: File)
        fun onItemDelete(file: File, isToDeleteFile: Boolean)
    }


    override fun getItemCount(): Int = pdfFileList.size

    override fun onBindViewHolder(holder: PDFViewHolder, position: Int) {
        val currentFile = pdfFileList[position].file
        val fileName = currentFile.name
        // Cuts from the last dot, so "report.pdf" shows as "report"; a name without a dot makes
        // lastIndexOf return -1, which substring rejects with an exception.
        val fileNameWithoutExtension =
            fileName.substring(0, fileName.lastIndexOf("."))

        holder.tvFileName.text = fileNameWithoutExtension
        holder.tvFileSize.text = FileSizeFormatter.size(currentFile.length())
        holder.tvFileDate.text = DateTimeFormatter.getDate(currentFile.lastModified())
        holder.imgIcon.setImageResource(R.drawable.ic_pdf)

        // Listeners are created again on every bind, so a recycled row always acts on the file it
        // currently shows.
        holder.itemView.setOnClickListener(PdfOpenClickListener(this, currentFile))
        holder.layoutDeleteFile.setOnClickListener(PdfDeleteWithPromptListener(this, currentFile))
        holder.layoutShareFile.setOnClickListener(PdfDeleteWithoutPromptListener(this, currentFile))


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PDFViewHolder =
        PDFViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_cpp_pdf_file_row, parent, false)
        )

    /**
     * Inner class, so each holder keeps a reference to its adapter; the row's views are looked up
     * once per inflation.
     */
    inner class PDFViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imgIcon: ImageView = itemView.findViewById(R.id.imgFileIcon)
        val tvFileName: TextView = itemView.findViewById(R.id.tvFileName)
        val tvFileSize: TextView = itemView.findViewById(R.id.tvFileSize)
        val tvFileDate: TextView = itemView.findViewById(R.id.tvFileDate)
        val layoutShareFile: LinearLayout = itemView.findViewById(R.id.layoutShareFile)
        val layoutDeleteFile: LinearLayout = itemView.findViewById(R.id.layoutDeleteFile)
    }
}
