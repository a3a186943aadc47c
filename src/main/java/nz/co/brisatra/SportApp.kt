/*
 * The process-wide application object. onCreate starts Firebase, builds the AppComponent, and
 * injects the fields below through it. Only then does it install an image binding component built
 * on that graph, so bindings created later can reach it. The cast helpers ask CastContext for the
 * current session on every call rather than caching it. The cache and extension fields live as
 * long as the process.
 */
package nz.co.brisatra

import android.app.Application
import androidx.databinding.DataBindingUtil
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.firebase.FirebaseApp
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject
import nz.co.brisatra.data.AppConfigRepository
import nz.co.brisatra.data.DeviceIdProvider
import nz.co.brisatra.data.error.SessionPrefs
import nz.co.brisatra.data.ubiquity.UbiquityRepository
import nz.co.brisatra.di.component.AppComponent
import nz.co.brisatra.di.component.AppComponentImpl
import nz.co.brisatra.di.component.DaggerImageBindingComponent
import nz.co.brisatra.di.module.NetworkModule
import nz.co.brisatra.feature.login.SessionManager
import nz.co.brisatra.tracking.AnalyticsTracker
import nz.co.brisatra.ui.cast.CastSettings
import nz.co.brisatra.util.EnvironmentConfig
import nz.co.brisatra.view.extension.HomeTab

/**
 * The application: builds the app's graph, injects itself through it, and hands the image
 * binding component to data binding. It also keeps the cast screen state across activities and
 * the home tab another screen asks the main screen to show.
 */
class SportApp : Application(), HasAndroidInjector {

    /**
     * component.inject in onCreate sets all injected fields; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var androidInjector: DispatchingAndroidInjector<Any>
    @Inject lateinit var appSettings: SessionPrefs
    @Inject lateinit var envSettings: EnvironmentConfig
    @Inject lateinit var userSession: SessionManager
    @Inject lateinit var deviceRepository: DeviceIdProvider
    @Inject lateinit var configRepository: AppConfigRepository
    @Inject lateinit var ubiquityRepository: UbiquityRepository
    @Inject lateinit var tracking: AnalyticsTracker

    /**
     * Assigned once in onCreate; reading it before that throws, as with the injected fields.
     */
    lateinit var component: AppComponent
        private set

    /** Cast screen state, saved into and restored from each activity's bundle. */
    val cache = CastSettings()

    /** The home tab to show when the main screen resumes; it clears it once shown. */
    var extension: HomeTab? = null

    override fun onCreate() {
        super.onCreate()
        // Firebase's options come from resources (values/google_services.xml); the messaging
        // provider asks for the default app while the graph injects this application.
        FirebaseApp.initializeApp(this)
        component = AppComponentImpl.builder()
            .setApplication(this)
            .setModule(NetworkModule())
            .build()
        component.inject(this)
        // Must follow the build above, since the image binding component depends on component.
        DataBindingUtil.setDefaultComponent(
            DaggerImageBindingComponent.builder().dependencies(component).build()
        )
    }

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    /**
     * Overwrites any tab still pending, so only the latest request is shown.
     */
    fun selectTab(tab: HomeTab) {
        extension = tab
    }

    /**
     * Null when the shared context, its session manager or a current session is missing.
     */
    private fun castSession(): CastSession? =
        CastContext.getSharedInstance()?.sessionManager?.currentCastSession

    val isCastActive: Boolean
        get() = castSession()?.isConnected == true

    val castDeviceName: String?
        get() = castSession()?.castDevice?.friendlyName

    /**
     * true asks the receiver to stop casting as well. With no session, nothing is done.
     */
    fun endCastSession() {
        if (castSession() != null) {
            CastContext.getSharedInstance()?.sessionManager?.endCurrentSession(true)
        }
    }
}
