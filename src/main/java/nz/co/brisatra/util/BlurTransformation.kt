/*
 * Shrinks the source into a pooled ARGB_8888 bitmap, runs a RenderScript intrinsic blur over that
 * smaller copy and returns it. The blurred result is therefore smaller than the source. One
 * RenderScript context is created per instance and reused on every transform call.
 */
package nz.co.brisatra.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Glide transformation that downsamples the bitmap by [sampleSize] and blurs it with RenderScript
 */
class BlurTransformation(context: Context, private val blurRadius: Float, private val sampleSize: Int) : BitmapTransformation() {
    private val renderScript: RenderScript = RenderScript.create(context)

    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        // Integer division sets the result size from the source, not from outWidth/outHeight; for
        // example 1080x720 with sampleSize 4 gives 270x180.
        val scaledWidth: Int = toTransform.width / sampleSize
        val scaledHeight: Int = toTransform.height / sampleSize
        val scaledBitmap = pool.get(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888)
        scaledBitmap.setDensity(toTransform.density)
        val canvas = Canvas(scaledBitmap)
        // The scale lets the full-size draw land inside the smaller bitmap, and FILTER_BITMAP_FLAG
        // smooths the downscale.
        canvas.scale(1f / sampleSize, 1f / sampleSize)
        val paint = Paint()
        paint.flags = Paint.FILTER_BITMAP_FLAG
        canvas.drawBitmap(toTransform, 0f, 0f, paint)
        val input: Allocation = Allocation.createFromBitmap(
            renderScript,
            scaledBitmap,
            Allocation.MipmapControl.MIPMAP_NONE,
            Allocation.USAGE_SCRIPT
        )
        // The output has the same type as the input, and the blurred pixels are then copied back
        // over the downsampled ones in scaledBitmap.
        val output: Allocation = Allocation.createTyped(renderScript, input.type)
        val intrinsicBlur = ScriptIntrinsicBlur.create(
            renderScript,
            Element.U8_4(renderScript)
        )
        intrinsicBlur.setInput(input)
        intrinsicBlur.setRadius(blurRadius)
        intrinsicBlur.forEach(output)
        output.copyTo(scaledBitmap)
        return scaledBitmap
    }

    public override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The key includes radius and sampleSize, so differing settings give differing keys.
        messageDigest.update("blur transformation $blurRadius $sampleSize".toByteArray())
    }
}
