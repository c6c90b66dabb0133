/*
 * Shows a CustomDialog built from the customDialog theme alone with a plain TextView set as
 * content. It checks that exactly that view becomes the first child of the content frame and that
 * the dialog's theme gives a transparent window background.
 */
package com.pridenex.xgpubg.dial

import android.app.Activity
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import com.pridenex.xgpubg.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CustomDialogTest {
    @Test
    fun dialogWithoutLayoutKeepsItsThemeAndShowsTheGivenContent() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val content = TextView(activity)
        val dialog = CustomDialog(activity, R.style.customDialog).apply { setContentView(content) }
        dialog.show()
        assertSame(content, dialog.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        // With resolveRefs false, a reference stays unresolved and data holds its resource id, so
        // the check compares ids, not colour values.
        val background = TypedValue().also { dialog.context.theme.resolveAttribute(android.R.attr.windowBackground, it, false) }
        assertEquals(android.R.color.transparent, background.data)
    }
}
