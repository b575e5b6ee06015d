/*
 * Loads book covers with Glide into an ImageView, center-cropped and, for a positive radius,
 * clipped to rounded corners by the private RoundCorners transformation.
 */
package com.zalratec.vmnovel.utils.imgloader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.zalratec.vmnovel.R

object ImgLoader {
    /** Shows the cover at url, cropped to the view and with corners of radius dp when given. */
    fun loadBookCover(imageView: ImageView, url: String?, radius: Int = 0) {
        val context = imageView.context
        val request = Glide.with(context).load(url).placeholder(R.drawable.book_cover_default)
        if (radius > 0) {
            // The radius is given in dp and converted to pixels by display density, so 4 dp at
            // density 2.0 gives 8 px. Cropping runs before rounding.
            request.bitmapTransform(CenterCrop(context), RoundCorners(context, radius * context.resources.displayMetrics.density))
        } else {
            request.centerCrop()
        }
        request.into(imageView)
    }

    private class RoundCorners(context: Context, private val radius: Float) : BitmapTransformation(context) {
        override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
            // A new ARGB_8888 bitmap the size of the input receives the image, so the area outside
            // the corners stays transparent.
            val result = Bitmap.createBitmap(toTransform.width, toTransform.height, Bitmap.Config.ARGB_8888)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            // The shader paints the source bitmap, so drawing a rounded rectangle copies only the
            // pixels inside the corners.
            paint.shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            Canvas(result).drawRoundRect(RectF(0f, 0f, result.width.toFloat(), result.height.toFloat()), radius, radius, paint)
            return result
        }

        /**
         * The id includes the radius, so Glide keeps results for different radii apart.
         */
        override fun getId(): String = "RoundCorners$radius"
    }
}
