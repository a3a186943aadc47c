package nz.co.brisatra.util

import android.content.res.Resources
import com.google.gson.Gson

/**
 * The app's resources together with its Gson, for screens that read JSON shipped as resources.
 */
class ResourceGson(val resources: Resources, val gson: Gson)
