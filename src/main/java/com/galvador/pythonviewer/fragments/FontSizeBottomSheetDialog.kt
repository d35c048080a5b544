/*
 * Bottom sheet where the user picks a font size with a seek bar. When the view is created, it
 * reads the stored size from AppPreference and sets the bar, the label and the preview from it.
 * Every later move of the bar updates all three and the fontSize field, and writes the new value
 * back to AppPreference at once. The apply button gets an ApplyClickListener built with this
 * fragment. The listener field is filled through setFontSizeListener.
 */
package com.galvador.pythonviewer.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galvador.pythonviewer.R
import com.galvador.pythonviewer.listener.FontSizeListener
import com.galvador.pythonviewer.utils.AppPreference
import y3.ApplyClickListener

class FontSizeBottomSheetDialog : BottomSheetDialogFragment() {


    /**
     * Holds the last seek bar value, starting from the stored size.
     */
    var fontSize: Float = 14f
    /**
     * Null until setFontSizeListener is called.
     */
    var listener: FontSizeListener? = null

    companion object {
        private const val ZERO = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_font_size_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.transparent))

        val seekBarFontSize = view.findViewById<SeekBar>(R.id.seekBarFontSize)
        val btnApply = view.findViewById<Button>(R.id.btnApply)

        val tvFontSize = view.findViewById<TextView>(R.id.tvFontSize)
        val tvPreview = view.findViewById<TextView>(R.id.tvPreview)
        val appPreference = AppPreference(requireContext())
        val dataFontSize: Float = appPreference.getFontSize()

        // The bar takes the stored float truncated, so 14.7 shows as 14 on the bar while the
        // preview and label keep 14.7.
        seekBarFontSize.progress = dataFontSize.toInt()
        tvPreview.textSize = dataFontSize
        tvFontSize.text = dataFontSize.toString()
        fontSize = dataFontSize

        btnApply.setOnClickListener(ApplyClickListener(this))

        // Attached after the initial progress is set, so that setup step does not cause a write.
        seekBarFontSize.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                tvFontSize.text = progress.toString()
                fontSize = progress.toFloat()
                tvPreview.textSize = fontSize

                // Each change is saved at once, so the new size is stored even if apply is never
                // pressed.
                val appPreference = AppPreference(requireContext())
                appPreference.setFontSize(progress.toFloat())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
    }

    fun setFontSizeListener(fontSizeListener: FontSizeListener) {
        this.listener = fontSizeListener
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetStyle
    }
}
