/*
 * Dialog that shows the editor theme choices as radio buttons. onViewCreated reads the stored
 * theme position from AppPreference and checks the matching button. It then hands the group's
 * change events to a ThemeCheckedChangeListener built with this fragment. onStart widens the
 * window to full width and clears its background. The themeListener field can only be assigned
 * here, through setThemeListener.
 */
package com.galvador.pythonviewer.fragments

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.DialogFragment
import com.galvador.pythonviewer.R
import com.galvador.pythonviewer.listener.ThemeListener
import com.galvador.pythonviewer.utils.AppPreference
import y3.ThemeCheckedChangeListener

class ThemeDialog : DialogFragment() {

    var themeListener: ThemeListener? = null
        private set

    companion object {
        private const val ZERO = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_theme_dialog, container, false)
    }

    override fun onStart() {
        super.onStart()

        // Done in onStart because the dialog window exists by then: full width, with height
        // wrapping the content.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // ColorDrawable(0) is a fully transparent color, so only the layout's own drawing shows.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(ZERO))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val radioGroup = view.findViewById<RadioGroup>(R.id.radioGroup)
        val radioDarcula = view.findViewById<RadioButton>(R.id.radioDarcula)
        val radioMonokai = view.findViewById<RadioButton>(R.id.radioMonokai)
        val radioObsidian = view.findViewById<RadioButton>(R.id.radioObsidian)
        val radioLadiesNight = view.findViewById<RadioButton>(R.id.radioLadiesNight)
        val radioTomorrowNight = view.findViewById<RadioButton>(R.id.radioTomorrowNight)
        val radioVisualStudio2013 = view.findViewById<RadioButton>(R.id.radioVisualStudio2013)
        val appPreference = AppPreference(requireContext())
        val dataPosition = appPreference.getEditorThemePosition()

        // A position outside 0 to 5 checks no button, which leaves the group empty.
        when (dataPosition) {
            0 -> radioDarcula.isChecked = true
            1 -> radioMonokai.isChecked = true
            2 -> radioObsidian.isChecked = true
            3 -> radioLadiesNight.isChecked = true
            4 -> radioTomorrowNight.isChecked = true
            5 -> radioVisualStudio2013.isChecked = true
        }

        // Set after the initial check, so restoring the stored position does not fire the
        // listener.
        radioGroup.setOnCheckedChangeListener(ThemeCheckedChangeListener(this))
    }

    fun setThemeListener(themeListener: ThemeListener) {
        this.themeListener = themeListener
    }
}
