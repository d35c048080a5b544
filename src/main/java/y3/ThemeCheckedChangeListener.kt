/*
 * Saves the checked theme's position in AppPreference, tells the dialog's optional theme listener
 * and closes the dialog, so one tap both stores and applies the theme.
 */
package y3

import android.widget.RadioGroup
import com.galvador.pythonviewer.enum_.ThemeEnum
import com.galvador.pythonviewer.fragments.ThemeDialog
import com.galvador.pythonviewer.utils.AppPreference

/**
 * The radio buttons stand in ThemeEnum's order, so the checked one's index is the theme position.
 */
class ThemeCheckedChangeListener(private val dialog: ThemeDialog) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // The position is the child index, e.g. the fifth radio button gives 4, which
        // PythonFileTest expects for Tomorrow Night.
        val position = group.indexOfChild(group.findViewById(checkedId))
        AppPreference(dialog.requireContext()).setEditorThemePosition(position)
        dialog.themeListener?.onThemeChangeListener(ThemeEnum.values()[position])
        dialog.dismiss()
    }
}
