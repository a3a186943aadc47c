/*
 * Loads images into ImageViews for data binding: plain URLs and drawable resources go straight to
 * Glide, while loadSparkImage builds a full image URL from the injected EnvironmentConfig,
 * optionally blurs it, and can fall back to a placeholder drawable. The default transform segment
 * is read from a string resource on the first loadSparkImage call and cached in defaultTransform,
 * so buildImageUrl uses it only after that first call. bindAnimatedResource sets an animated
 * vector drawable and keeps restarting it so it loops.
 */
package nz.co.brisatra.view.adapter

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.bumptech.glide.Glide
import javax.inject.Inject
import nz.co.brisatra.R
import nz.co.brisatra.util.BlurTransformation
import nz.co.brisatra.util.EnvironmentConfig

/**
 *  Collection of reusable binding adapter methods.
 */
class AppBindingComponent @Inject constructor(private val envSettings: EnvironmentConfig) {

    /**
     * Cached default transform path segment; it stays null until loadSparkImage first runs, and
     * after that every URL without its own transform uses it.
     */
    private var defaultTransform: String? = null

    @BindingAdapter("android:src")
    fun loadUrl(imageView: ImageView, url: String?) {
        Glide.with(imageView.context)
            .load(url)
            .into(imageView)
    }

    @BindingAdapter("app:srcCompat")
    fun bindSrcCompat(imageView: ImageView, url: String?) = loadUrl(imageView, url)

    @BindingAdapter("android:src")
    fun loadResource(imageView: ImageView, resource: Int) {
        // Negative ids fall back to the placeholder; zero and positive ids are passed to Glide
        // unchanged.
        val res = if (resource >= 0) resource else R.drawable.ic_spark_placeholder
        Glide.with(imageView.context)
            .load(res)
            .into(imageView)
    }

    @BindingAdapter("app:srcCompat")
    fun bindSrcCompatResource(imageView: ImageView, resource: Int) = loadResource(imageView, resource)

    @BindingAdapter(
        value = ["sparkUrl", "transformSize", "fallback", "applyBlur"],
        requireAll = false
    )
    fun loadSparkImage(
        imageView: ImageView, sparkUrl: String?, transformSize: String? = null,
        fallback: Boolean = true, blur: Boolean = false
    ) {

        // Read once per instance so that buildImageUrl can fall back to it.
        if (defaultTransform == null) {
            defaultTransform = imageView.resources.getString(R.string.default_auto_image_transform)
        }

        // A null or empty URL with fallback on shows the placeholder. With fallback off, a null
        // URL loads nothing, and an empty URL reaches buildImageUrl, which returns null, so Glide
        // is not called and the view keeps whatever it showed before.
        if ((sparkUrl.isNullOrEmpty() && fallback)) {
            Glide.with(imageView.context)
                .load(R.drawable.ic_spark_placeholder)
                .into(imageView)
        } else if (sparkUrl != null) {
            loadWithTransform(imageView, sparkUrl, transformSize, blur)
        }
    }

    private fun loadWithTransform(
        imageView: ImageView,
        url: String,
        transform: String?,
        blur: Boolean
    ) {
        val imageUrl = buildImageUrl(url, transform)
        // Null only when the URL is empty, in which case the view is left untouched.
        if (imageUrl != null) {
            if (blur) {
                Glide.with(imageView.context)
                    .load(imageUrl)
                    .transform(BlurTransformation(imageView.context, 25f, 4))
                    .into(imageView)
            } else {
                Glide.with(imageView.context)
                    .load(imageUrl)
                    .into(imageView)
            }
        }
    }

    fun buildImageUrl(url: String?, transform: String?): String? {
        return if (url.isNullOrEmpty()) {
            null
        } else {
            // The URL is imageBaseUrl, then an optional transform followed by a slash, then
            // keyPrefix, then the key; for example, transform "w300" and url "a.jpg" give
            // imageBaseUrl + "w300/" + keyPrefix + "a.jpg". An explicit transform wins over
            // defaultTransform, and with neither the segment is dropped.
            val imageUrl = when {
                !transform.isNullOrEmpty() -> "${envSettings.imageBaseUrl}${String.format(
                    "%s/",
                    transform
                )}${envSettings.keyPrefix}$url"
                !defaultTransform.isNullOrEmpty() -> "${envSettings.imageBaseUrl}${String.format(
                    "%s/",
                    defaultTransform
                )}${envSettings.keyPrefix}$url"
                else -> "${envSettings.imageBaseUrl}${envSettings.keyPrefix}$url"
            }

            timber.log.Timber.v("Attempting to load image: %s", imageUrl)

            imageUrl
        }
    }

    @BindingAdapter("animatedImageResource")
    fun bindAnimatedResource(imageView: ImageView, resId: Int) {
        val animation = AnimatedVectorDrawableCompat.create(imageView.context, resId)

        // A null drawable leaves the view unchanged and registers no callback.
        if (animation == null) {
            return
        }

        // Restart the animation each time it finishes so it loops
        animation.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
            override fun onAnimationEnd(drawable: Drawable?) {
                super.onAnimationEnd(drawable)

                // Posting defers the restart until after the end callback has returned, rather
                // than restarting from inside it.
                imageView.post {
                    animation.start()
                }
            }
        })

        imageView.setImageDrawable(animation)
        animation.start()
    }
}
