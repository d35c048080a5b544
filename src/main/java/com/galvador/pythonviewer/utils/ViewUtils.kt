/*
 * Extension helpers: debug logging under the "devlog" tag, long toasts, and clearing every checked
 * item in a bottom navigation menu.
 */
package com.galvador.pythonviewer.utils

import android.content.Context
import android.util.Log
import android.widget.Toast
import com.google.android.material.bottomnavigation.BottomNavigationView

fun Context.showLog(message:String){
    Log.d("devlog", message)
}
fun Context.toast(message:String){
    Toast.makeText(this, message, Toast.LENGTH_LONG).show()
}
fun BottomNavigationView.uncheckAllItems(){
    val mainNavMenu = this.menu
    // Group 0 is made non-exclusive first, because an exclusive group keeps one item checked.
    // Exclusivity is restored after all items are cleared.
    mainNavMenu.setGroupCheckable(0, true, false)
    for (i in 0 until mainNavMenu.size()) {
        mainNavMenu.getItem(i).isChecked = false
    }
    mainNavMenu.setGroupCheckable(0, true, true)
}
