package com.bumptech.glide

import android.content.res.Resources

/** Screen metrics of the device (app helper kept in this package). */
object c {
    /** Screen width in px. */
    @JvmStatic
    fun o(): Int = Resources.getSystem().displayMetrics.widthPixels

    /** Screen height in px. */
    @JvmStatic
    fun n(): Int = Resources.getSystem().displayMetrics.heightPixels

    /** Length of the screen's short side in px. */
    @JvmStatic
    fun j(): Int = minOf(o(), n())

    /** True on a large screen (tablet): smallest width of 600 dp or more. */
    @JvmStatic
    fun s(): Boolean = Resources.getSystem().configuration.smallestScreenWidthDp >= 600
}
