/*
 * Boots MainActivity under Robolectric with native graphics, prints every shown, non-blank text in
 * the window's view tree and saves a PNG of the whole window. It asserts nothing.
 */
package com.pridenex.xgpubg

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pridenex.xgpubg.splash.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start, not a test: launches MainActivity as the launcher would, prints the texts on screen
 * and writes target/start-screen.png. Run it with `mvn -q test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Runs the posted work, so the pager's pages exist and the window has been measured before
        // it is read.
        idle()
        val root = activity.window.decorView
        printTexts(root)
        // createBitmap throws if width or height is 0, so layout must have happened by here.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/start-screen.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${file.path}")
    }

    private fun printTexts(view: View) {
        // isShown is false inside hidden parents, so texts of collapsed panels are left out.
        if (view is TextView && view.isShown && view.text.isNotBlank()) println(view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
