/*
 * Dagger module that builds the networking graph as singletons: one Gson, one connectivity
 * interceptor and one OkHttpClient, shared by every Retrofit instance it creates. The main
 * Retrofit targets the platform base URL, and all nine SDK API interfaces are created from it. The
 * config, ubiquity and billing APIs each get their own Retrofit with a separate base URL, but they
 * reuse the same client and Gson, so the interceptors and timeouts are identical everywhere.
 * ResourceGson is also provided, built on the same Gson.
 */
package nz.co.brisatra.di.module

import android.app.Application
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.obnedor.orbissdk.network.EnumConverterFactory
import com.obnedor.orbissdk.api.v1.StreamApi
import com.obnedor.orbissdk.api.v2.AccountsApi
import com.obnedor.orbissdk.api.v2.AssetsApi
import com.obnedor.orbissdk.api.v2.EntitlementsApi
import com.obnedor.orbissdk.api.v2.ResourceApi
import com.obnedor.orbissdk.api.v2.ScheduleApi
import com.obnedor.orbissdk.api.v2.SearchApi
import com.obnedor.orbissdk.api.v4.PagesApi
import com.obnedor.orbissdk.api.v4.SectionApi
import dagger.Module
import dagger.Provides
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import nz.co.brisatra.data.api.AppConfigApi
import nz.co.brisatra.data.interceptor.ConnectivityInterceptor
import nz.co.brisatra.data.interceptor.HeaderInterceptor
import nz.co.brisatra.data.ubiquity.UbiquityApi
import nz.co.brisatra.feature.billing.BillingApi
import nz.co.brisatra.util.EnvironmentConfig
import nz.co.brisatra.util.ResourceGson
import nz.co.brisatra.util.arch.ReactiveCallAdapterFactory
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
class NetworkModule {

    @Provides @Singleton
    fun provideGson() : Gson {
        // Default Gson settings with no custom type adapters; every converter and ResourceGson
        // share this instance.
        return GsonBuilder()
            .create()
    }

    @Provides @Singleton
    fun provideConnectivityInterceptor(application: Application): ConnectivityInterceptor {
        // The application context lives as long as the process, matching this singleton's
        // lifetime.
        return ConnectivityInterceptor(application.applicationContext)
    }

    @Provides @Singleton
    fun provideOkHttpClient(networkInterceptor: ConnectivityInterceptor): OkHttpClient {
        // BASIC level logs only request lines and response codes, so no headers or bodies are
        // written.
        val logger = HttpLoggingInterceptor()
        logger.level = HttpLoggingInterceptor.Level.BASIC
        // keep bearer tokens out of the logs
        logger.redactHeader("Authorization")
        val okHttpClientBuilder = OkHttpClient.Builder()
        // Application interceptors run in the order they are added, so the connectivity
        // interceptor sees each call before the logger does.
        okHttpClientBuilder.addInterceptor(networkInterceptor)
        okHttpClientBuilder.addInterceptor(logger)
        // A network interceptor runs for each actual network request, including redirects, and is
        // skipped for responses served from cache.
        okHttpClientBuilder.addNetworkInterceptor(HeaderInterceptor())
        // Every API shares this client, so these 30-second connect and read timeouts apply to all
        // of them; the write timeout stays at the OkHttp default.
        okHttpClientBuilder.connectTimeout(30, TimeUnit.SECONDS)
        okHttpClientBuilder.readTimeout(30, TimeUnit.SECONDS)
        return okHttpClientBuilder.build()
    }

    @Provides @Singleton
    fun provideRetrofit(gson: Gson,
                        okHttpClient: OkHttpClient,
                        environmentSettings: EnvironmentConfig): Retrofit {
        // Converter factories are tried in the order added, so Gson is offered every type before
        // EnumConverterFactory.
        return Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addConverterFactory(EnumConverterFactory())
            .baseUrl(environmentSettings.getPlatformBaseUrl())
            .client(okHttpClient)
            .build()
    }

    @Provides @Singleton
    fun provideAccountsApi(retrofit:Retrofit): AccountsApi {
        return retrofit.create(AccountsApi::class.java)
    }
    @Provides @Singleton
    fun provideSectionApi(retrofit:Retrofit): SectionApi {
        return retrofit.create(SectionApi::class.java)
    }
    @Provides @Singleton
    fun providePagesApi(retrofit:Retrofit): PagesApi {
        return retrofit.create(PagesApi::class.java)
    }
    @Provides @Singleton
    fun provideScheduleApi(retrofit:Retrofit): ScheduleApi {
        return retrofit.create(ScheduleApi::class.java)
    }
    @Provides @Singleton
    fun provideEntitlementsApi(retrofit:Retrofit): EntitlementsApi {
        return retrofit.create(EntitlementsApi::class.java)
    }
    @Provides @Singleton
    fun provideAssetsApi(retrofit:Retrofit): AssetsApi {
        return retrofit.create(AssetsApi::class.java)
    }
    @Provides @Singleton
    fun provideSearchApi(retrofit:Retrofit): SearchApi {
        return retrofit.create(SearchApi::class.java)
    }
    @Provides @Singleton
    fun provideResourceApi(retrofit:Retrofit): ResourceApi {
        return retrofit.create(ResourceApi::class.java)
    }
    @Provides @Singleton
    fun provideStreamApi(retrofit:Retrofit): StreamApi {
        return retrofit.create(StreamApi::class.java)
    }

    /**
     * Only this builder registers ReactiveCallAdapterFactory, and it points at the CDN base URL
     * rather than the platform URL.
     */
    @Provides @Singleton
    fun provideConfigApi(gson: Gson,
                         okHttpClient: OkHttpClient,
                         environmentSettings: EnvironmentConfig): AppConfigApi
    {
        return Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(ReactiveCallAdapterFactory())
            .baseUrl(environmentSettings.getCdnBaseUrl())
            .client(okHttpClient)
            .build()
            .create(AppConfigApi::class.java)
    }

    @Provides @Singleton
    fun provideUbiquityApi(gson: Gson,
                         okHttpClient: OkHttpClient,
                         environmentSettings: EnvironmentConfig): UbiquityApi {
        // Registers only the Gson converter, without EnumConverterFactory or a custom call
        // adapter; the billing builder below does the same.
        return Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(gson))
            .baseUrl(environmentSettings.getUbiquityUrl())
            .client(okHttpClient)
            .build()
            .create(UbiquityApi::class.java)
    }

    @Provides @Singleton
    fun provideBillingApi(gson: Gson,
                           okHttpClient: OkHttpClient,
                           environmentSettings: EnvironmentConfig): BillingApi {
        return Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(gson))
            .baseUrl(environmentSettings.getBillingUrl())
            .client(okHttpClient)
            .build()
            .create(BillingApi::class.java)
    }

    @Provides
    @Singleton
    fun provideResourceManager(app: Application, gson: Gson): ResourceGson = ResourceGson(app.resources, gson)
}
