/*
 * Turns a byte count into a label using the largest fitting binary unit, with at most one decimal.
 * For example, 1536 gives "1.5 KB", 500 gives "500 B", and zero or a negative count gives "0 KB".
 */
package com.galvador.pythonviewer.utils

import java.text.DecimalFormat

object FileSizeFormatter {
    private val FILE_SIZE_CONSTANTS = arrayOf("TB", "GB", "MB", "KB", "B")
     fun size(fileSize: Long): String {
        var size: String? = null
        val fileSizes = longArrayOf(1099511627776, 1073741824, 1048576, 1024, 1)
        val decimalFormat = "#,##0.#"
        when {
            fileSize > 0 -> {
                for (i in fileSizes.indices) {
                    // The first divisor, from TB down, that does not exceed fileSize is chosen.
                    if (fileSize < fileSizes[i]) {
                        continue
                    }
                    val result1 = fileSize.toDouble()
                    val formatter = DecimalFormat(decimalFormat)
                    val finalFileSize = if (fileSizes[i] > 1) result1 / fileSizes[i] else result1
                    val res = formatter.format(finalFileSize)
                    size = "$res ${FILE_SIZE_CONSTANTS[i]}"
                    break
                }
            }
            else -> {
                size = "0 KB"
            }
        }
        return size!!
    }
}
