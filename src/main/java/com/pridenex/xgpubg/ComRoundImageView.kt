/*
 * Rebuilds a rounded-rectangle path from the view's current width and height on every draw and
 * draws the image inside it, so a size change needs no extra handling.
 */
package com.pridenex.xgpubg

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.ImageView
import com.pridenex.xgpubg.base.dp

/**
 * An ImageView that clips its image to a rectangle with rounded corners.
 */
class ComRoundImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ImageView(context, attrs) {

    private val radius = 10.dp.toFloat()
    private val clip = Path()

    override fun onDraw(canvas: Canvas) {
        clip.reset()
        clip.addRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), radius, radius, Path.Direction.CW)
        // Saving before the clip and restoring after keeps the clip off anything drawn later on
        // the same canvas.
        canvas.save()
        canvas.clipPath(clip)
        super.onDraw(canvas)
        canvas.restore()
    }
}
