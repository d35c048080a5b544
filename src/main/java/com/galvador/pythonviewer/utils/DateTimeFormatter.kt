/*
 * Formats an epoch-millisecond Long, boxed as a Number that DateFormat accepts, into a date like
 * "dd MMM yyyy" or a 12-hour time with AM/PM, in the default locale and zone.
 */
package com.galvador.pythonviewer.utils

import android.annotation.SuppressLint
import java.text.SimpleDateFormat

object DateTimeFormatter {

    @SuppressLint("SimpleDateFormat")
    fun getDate(lastModified: Long):String {
        return SimpleDateFormat("dd MMM yyyy").format(lastModified)
    }
    @SuppressLint("SimpleDateFormat")
    fun getTime(lastModified: Long):String {
        return SimpleDateFormat( "hh:mm a").format(lastModified)
    }
}
