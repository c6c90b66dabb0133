package com.pridenex.xgpubg.base

import android.app.Activity
import android.content.res.Resources
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import com.pridenex.xgpubg.R
import com.pridenex.xgpubg.dial.CustomDialog

/**
 * Shows the loading dialog with text under its spinner and returns it; the caller dismisses it.
 */
fun progress(activity: Activity, text: String): CustomDialog {
    val dialog = CustomDialog(activity, R.style.customDialog, R.layout.base_dialog_loading_layout)
    dialog.setCancelable(false)
    dialog.show()
    dialog.findViewById<TextView>(R.id.loadTxt).text = text
    return dialog
}

/**
 * A click listener that drops taps coming within interval ms of the last accepted one.
 */
fun View.throttleClick(interval: Long = 500, block: (View) -> Unit) {
    var last = -interval
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - last >= interval) {
            last = now
            block(it)
        }
    }
}

val Int.dp: Int
    get() = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
