/*
 * Records one visit to a scene for analytics: a UUID for that visit, the scene, optional content
 * and a duration set on demand. toParameters turns them into event parameters. Parcel keeps the
 * ID, scene and content but not the start time or duration, so a restored SceneInfo starts timing
 * anew.
 */
package nz.co.brisatra.tracking

import android.os.Parcel
import android.os.Parcelable
import java.util.UUID
import org.threeten.bp.Duration
import org.threeten.bp.ZonedDateTime

/**
 * The UUID tells apart repeated visits to the same scene.
 */
class SceneInfo(private val sceneInstanceId: UUID, var scene: Scene, var content: String? = null) : Parcelable {
    private val startedAt: ZonedDateTime = ZonedDateTime.now()
    private var duration: String? = null

    fun computeDuration() {
        // Whole seconds since construction; until this runs, toParameters leaves duration out.
        duration = Duration.between(startedAt, ZonedDateTime.now()).seconds.toString()
    }

    fun toParameters(): MutableMap<String, String> {
        val parameters = mutableMapOf(
                AnalyticsParam.SCENE_INSTANCE_ID.key to sceneInstanceId.toString(),
                AnalyticsParam.SCENE_NAME.key to scene.key)

        // Content and duration are added only when set.
        content?.let { parameters[AnalyticsParam.SCENE_CONTENT.key] = it }
        duration?.let { parameters[AnalyticsParam.DURATION.key] = it }

        return parameters
    }

    override fun describeContents() = 0

    /**
     * Write order must match createScene's reads: UUID, scene name, content.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeSerializable(sceneInstanceId)
        out.writeString(scene.name)
        out.writeString(content)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SceneInfo> {
            override fun createFromParcel(parcel: Parcel) = createScene(parcel)
            override fun newArray(size: Int): Array<SceneInfo?> = createArray(size)

            private fun createScene(parcel: Parcel) =
                    SceneInfo(parcel.readSerializable() as UUID, Scene.valueOf(parcel.readString()), parcel.readString())

            private fun createArray(size: Int): Array<SceneInfo?> = arrayOfNulls(size)
        }
    }
}
