// Small working replacement for the status-bar helpers of com.drake.statusbar, a library that no
// registry here serves: the window's status-bar colour and its light-status-bar flag.
package com.drake.statusbar

import android.app.Activity
import android.view.View

fun Activity.statusBarColor(color: Int) {
    window.statusBarColor = color
}

/** darkMode true asks for dark status-bar icons, false for light ones. */
fun Activity.darkMode(darkMode: Boolean = true) {
    val decor = window.decorView
    decor.systemUiVisibility = if (darkMode) {
        decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    } else {
        decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }
}
