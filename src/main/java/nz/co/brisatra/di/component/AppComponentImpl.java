/*
 * Builds and holds the app's object graph: from an Application and a NetworkModule it wires
 * providers for shared services, API clients, repositories and view models, then fills the fields
 * of activities, fragments and a messaging service on request. The Builder collects both inputs,
 * and the constructor runs initialize1 and then initialize2, which assign the provider fields in
 * dependency order. Objects behind DoubleCheck providers are built only on their first get.
 * inject(SportApp) gives the app a dispatching injector whose class-keyed map leads to one small
 * factory per screen type, and that factory's subcomponent copies values from the root providers
 * into the target. Cached providers give every screen the same instance.
 */
package nz.co.brisatra.di.component;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.obnedor.orbissdk.api.v1.StreamApi;
import com.obnedor.orbissdk.api.v2.AccountsApi;
import com.obnedor.orbissdk.api.v2.AssetsApi;
import com.obnedor.orbissdk.api.v2.EntitlementsApi;
import com.obnedor.orbissdk.api.v2.ResourceApi;
import com.obnedor.orbissdk.api.v2.ScheduleApi;
import com.obnedor.orbissdk.api.v2.SearchApi;
import com.obnedor.orbissdk.api.v4.PagesApi;
import com.obnedor.orbissdk.api.v4.SectionApi;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import nz.co.brisatra.SportApp;
import nz.co.brisatra.SportAppInjector;
import nz.co.brisatra.tracking.AnalyticsFactory;
import nz.co.brisatra.tracking.AnalyticsTracker;
import nz.co.brisatra.data.AppConfigRepository;
import nz.co.brisatra.data.AssetRepository;
import nz.co.brisatra.data.AssetsRepositoryFactory;
import nz.co.brisatra.data.ContentRepositoryFactory;
import nz.co.brisatra.data.EntitlementsRepository;
import nz.co.brisatra.data.EntitlementsRepositoryFactory;
import nz.co.brisatra.data.PackageAssetChecker;
import nz.co.brisatra.data.DefaultInstanceFactory;
import nz.co.brisatra.data.PlaybackCounterStore;
import nz.co.brisatra.data.SingletonInstanceFactory;
import nz.co.brisatra.data.PreferencesStoreFactory;
import nz.co.brisatra.data.ProgressRepository;
import nz.co.brisatra.data.StreamRepositoryFactory;
import nz.co.brisatra.data.DeviceIdProvider;
import nz.co.brisatra.data.ServiceMessageIdStore;
import nz.co.brisatra.data.interceptor.ConnectivityInterceptor;
import nz.co.brisatra.data.api.AppConfigApi;
import nz.co.brisatra.data.content.BannerRepository;
import nz.co.brisatra.data.content.SectionRepositoryFactory;
import nz.co.brisatra.data.content.EntitlementChecker;
import nz.co.brisatra.data.content.ChannelRepositoryFactory;
import nz.co.brisatra.data.content.EntityRepository;
import nz.co.brisatra.data.content.ResourceRepositoryFactory;
import nz.co.brisatra.data.content.HomeContentRepository;
import nz.co.brisatra.data.content.HomeRepositoryFactory;
import nz.co.brisatra.data.content.PageRepository;
import nz.co.brisatra.data.content.PagesRepositoryFactory;
import nz.co.brisatra.data.content.RailRepository;
import nz.co.brisatra.data.content.RepositoryFactory;
import nz.co.brisatra.data.content.ScheduleRepository;
import nz.co.brisatra.data.content.ScheduleRepositoryFactory;
import nz.co.brisatra.data.content.SearchRepository;
import nz.co.brisatra.data.content.SearchRepositoryFactory;
import nz.co.brisatra.data.content.SectionListRepository;
import nz.co.brisatra.data.content.SectionDetailRepositoryFactory;
import nz.co.brisatra.data.error.PreferencesFactory;
import nz.co.brisatra.data.error.SessionPrefs;
import nz.co.brisatra.data.error.SessionRepository;
import nz.co.brisatra.data.error.AccountRepositoryFactory;
import nz.co.brisatra.data.ubiquity.UbiquityApi;
import nz.co.brisatra.data.ubiquity.UbiquityRepository;
import nz.co.brisatra.data.ubiquity.UbiquityRepository_Factory;
import nz.co.brisatra.di.module.AccountsApiFactory;
import nz.co.brisatra.di.module.AppSettingsFactory;
import nz.co.brisatra.di.module.AssetsApiFactory;
import nz.co.brisatra.di.module.ClientServiceFactory;
import nz.co.brisatra.di.module.ChannelDetailFragmentModule;
import nz.co.brisatra.di.module.ChannelFragmentModule;
import nz.co.brisatra.di.module.ChannelListFragmentModule;
import nz.co.brisatra.di.module.ConnectivityFactory;
import nz.co.brisatra.di.module.LifecycleHelperFactory;
import nz.co.brisatra.di.module.DebugActivityModule;
import nz.co.brisatra.di.module.EntitlementsApiFactory;
import nz.co.brisatra.di.module.FirebaseAnalyticsFactory;
import nz.co.brisatra.di.module.FirebaseAppFactory;
import nz.co.brisatra.di.module.FirebaseMessagingFactory;
import nz.co.brisatra.di.module.FirebaseModule;
import nz.co.brisatra.di.module.FirebaseOptionsFactory;
import nz.co.brisatra.di.module.FirestoreRepositoryFactory;
import nz.co.brisatra.di.module.GsonFactory;
import nz.co.brisatra.di.module.LocalDataSourceFactory;
import nz.co.brisatra.di.module.UtilsFactory;
import nz.co.brisatra.di.module.LoginActivityModule;
import nz.co.brisatra.di.module.LoginForgotPasswordModule;
import nz.co.brisatra.di.module.MainActivityModule;
import nz.co.brisatra.di.module.MessagingRepositoryFactory;
import nz.co.brisatra.di.module.MessagingServiceModule;
import nz.co.brisatra.di.module.NetworkModule;
import nz.co.brisatra.di.module.NetworkStateReceiverFactory;
import nz.co.brisatra.di.module.NewsFragmentModule;
import nz.co.brisatra.di.module.OkHttpClientFactory;
import nz.co.brisatra.di.module.OutageActivityModule;
import nz.co.brisatra.di.module.OutagePlayerActivityModule;
import nz.co.brisatra.di.module.PagesApiFactory;
import nz.co.brisatra.di.module.PayPerViewActivityModule;
import nz.co.brisatra.di.module.PlayerActivityV1Module;
import nz.co.brisatra.di.module.PlayerActivityV2Module;
import nz.co.brisatra.di.module.PlayerControlsFragmentModule;
import nz.co.brisatra.di.module.PlayerFragmentModule;
import nz.co.brisatra.di.module.PlayerOverlayFragmentModule;
import nz.co.brisatra.di.module.PlayerSettingsFragmentModule;
import nz.co.brisatra.di.module.PreferenceHelperFactory;
import nz.co.brisatra.di.module.ProfileFragmentModule;
import nz.co.brisatra.di.module.RemoteDataSourceFactory;
import nz.co.brisatra.di.module.ResourceApiFactory;
import nz.co.brisatra.di.module.ApplicationGsonUtilFactory;
import nz.co.brisatra.di.module.RetrofitFactory;
import nz.co.brisatra.di.module.ScheduleApiFactory;
import nz.co.brisatra.di.module.ScheduleFragmentModule;
import nz.co.brisatra.di.module.ScheduleListFragmentModule;
import nz.co.brisatra.di.module.SearchActivityModule;
import nz.co.brisatra.di.module.SearchApiFactory;
import nz.co.brisatra.di.module.SearchFragmentModule;
import nz.co.brisatra.di.module.SectionApiFactory;
import nz.co.brisatra.di.module.DatabaseFactory;
import nz.co.brisatra.di.module.SharedPreferencesFactory;
import nz.co.brisatra.di.module.SplashActivityModule;
import nz.co.brisatra.di.module.SportCategoryActivityModule;
import nz.co.brisatra.di.module.StreamApiFactory;
import nz.co.brisatra.di.module.UbiquityApiFactory;
import nz.co.brisatra.feature.billing.BillingApi;
import nz.co.brisatra.feature.billing.BillingRepository;
import nz.co.brisatra.feature.billing.MessagingManagerFactory;
import nz.co.brisatra.feature.login.ForgotPasswordActivityInjector;
import nz.co.brisatra.feature.login.LoginActivity;
import nz.co.brisatra.feature.login.LoginActivityInjector;
import nz.co.brisatra.feature.login.LoginForgotPasswordActivity;
import nz.co.brisatra.feature.login.LoginGateViewModel;
import nz.co.brisatra.feature.login.UserProfileFactory;
import nz.co.brisatra.feature.login.LoginRepository;
import nz.co.brisatra.feature.login.LoginPresenterFactory;
import nz.co.brisatra.feature.login.LoginViewModel2;
import nz.co.brisatra.feature.login.SyncServiceFactory;
import nz.co.brisatra.feature.login.SessionManager;
import nz.co.brisatra.feature.login.TermsViewModel;
import nz.co.brisatra.feature.login.LoginUseCaseFactory;
import nz.co.brisatra.feature.login.UserSessionFactory;
import nz.co.brisatra.feature.player.PlayerActivityV1;
import nz.co.brisatra.feature.player.PlayerActivityV2;
import nz.co.brisatra.feature.player.PlayerControlsViewModel;
import nz.co.brisatra.feature.player.PlayerPresenterFactory;
import nz.co.brisatra.feature.player.PlayerViewModel;
import nz.co.brisatra.feature.player.PlayerScreenFactory;
import nz.co.brisatra.feature.search.SearchActivity;
import nz.co.brisatra.feature.search.SearchActivityMembersInjector;
import nz.co.brisatra.feature.search.SearchViewModel;
import nz.co.brisatra.feature.search.SearchPresenterFactory;
import nz.co.brisatra.firestore.FirestoreStatusMonitor;
import nz.co.brisatra.firestore.ServiceMessageManager;
import nz.co.brisatra.messaging.TokenFetcher;
import nz.co.brisatra.services.AppFirebaseMessagingService;
import nz.co.brisatra.services.AppFirebaseMessagingServiceInjector;
import nz.co.brisatra.util.AppReviewManager;
import nz.co.brisatra.util.EnvironmentConfig;
import nz.co.brisatra.util.LocationTracker;
import nz.co.brisatra.util.NetworkConnectivityMonitor;
import nz.co.brisatra.util.NetworkStateReceiver;
import nz.co.brisatra.util.ResourceGson;
import nz.co.brisatra.util.arch.AppExecutors;
import nz.co.brisatra.util.arch.AppExecutorsFactory_Factory;
import nz.co.brisatra.util.arch.CustomSpannedStringBuilder;
import nz.co.brisatra.view.BaseActivityInjector;
import nz.co.brisatra.view.BaseFragmentInjector;
import nz.co.brisatra.view.DebugActivity;
import nz.co.brisatra.view.DebugActivityInjector;
import nz.co.brisatra.view.MainActivity;
import nz.co.brisatra.view.MainActivityInjector;
import nz.co.brisatra.view.OutageActivity;
import nz.co.brisatra.view.OutageActivityInjector;
import nz.co.brisatra.view.PayPerViewActivity;
import nz.co.brisatra.view.PayPerViewActivityInjector;
import nz.co.brisatra.view.SplashActivity;
import nz.co.brisatra.view.SplashActivityInjector;
import nz.co.brisatra.view.SportCategoryActivity;
import nz.co.brisatra.view.SportCategoryActivityInjector;
import nz.co.brisatra.view.adapter.AppBindingComponent;
import nz.co.brisatra.view.helper.ErrorReporter;
import nz.co.brisatra.view.error.ErrorReporterFactory;
import nz.co.brisatra.view.fragment.ChannelFragment;
import nz.co.brisatra.view.content.ContentFragment;
import nz.co.brisatra.view.content.PayPerViewFragment;
import nz.co.brisatra.view.fragment.PayPerViewFragmentInjector;
import nz.co.brisatra.view.content.ScheduleFragment;
import nz.co.brisatra.view.fragment.ScheduleTabFragment;
import nz.co.brisatra.view.content.SportScheduleFragment;
import nz.co.brisatra.view.content.SportsFragment;
import nz.co.brisatra.view.player.EPGViewFragment;
import nz.co.brisatra.view.player.EpgViewFragmentInjector;
import nz.co.brisatra.view.player.OutagePlayerActivity;
import nz.co.brisatra.view.player.OutagePlayerActivityInjector;
import nz.co.brisatra.view.player.PayPerViewPlayerDialog;
import nz.co.brisatra.view.player.PayPerViewPlayerDialogInjector;
import nz.co.brisatra.view.player.PayPerViewPlayerFragment;
import nz.co.brisatra.view.player.PlayerActivityInjector;
import nz.co.brisatra.view.player.PlayerEntryDialogFragment;
import nz.co.brisatra.view.player.PlayerEntryDialogFragmentInjector;
import nz.co.brisatra.view.schedule.ScheduleFilterDialogFragment;
import nz.co.brisatra.view.schedule.ScheduleFilterDialogFragmentInjector;
import nz.co.brisatra.config2.OutageViewModel;
import nz.co.brisatra.config2.ServiceFactory;
import nz.co.brisatra.config2.ServiceMessageViewModel;
import nz.co.brisatra.config2.ViewModelDependencyFactory;
import nz.co.brisatra.config2.ViewModelFactory;
import nz.co.brisatra.config2.ViewModelFactoryProvider;
import nz.co.brisatra.viewmodel.config.AppConfigViewModel_Factory;
import nz.co.brisatra.config.model.CategoryViewModel;
import nz.co.brisatra.viewmodel.detail.CategoryViewModelFactory;
import nz.co.brisatra.config.model.HveViewModel;
import nz.co.brisatra.viewmodel.detail.HveViewModelFactory;
import nz.co.brisatra.home.rails.ChannelListViewModel;
import nz.co.brisatra.home.rails.SchedulePresenterFactory;
import nz.co.brisatra.home.rails.AuthPresenterFactory;
import nz.co.brisatra.home.rails.ContentRailsViewModel;
import nz.co.brisatra.home.rails.DashboardPresenterFactory;
import nz.co.brisatra.home.rails.ContentViewModel;
import nz.co.brisatra.home.rails.GameDetailPresenterFactory;
import nz.co.brisatra.home.rails.ProgressViewModel;
import nz.co.brisatra.home.rails.ResultPresenterFactory;
import nz.co.brisatra.home.rails.ScheduleViewModel2;
import nz.co.brisatra.home.rails.ScorePresenterFactory;
import nz.co.brisatra.home.rails.ProfilePresenterFactory;
import nz.co.brisatra.config2.FeatureRepositoryFactory;
import nz.co.brisatra.player.EventViewModel;
import nz.co.brisatra.viewmodel.player.EventViewModelFactory;
import nz.co.brisatra.viewmodel.player.PlaybackViewModelFactory;
import nz.co.brisatra.viewmodel.player.PlayerChannelsViewModelFactory;
import nz.co.brisatra.viewmodel.player.PlayerSettingsViewModelFactory;
import nz.co.brisatra.player.WhatsOnViewModel;
import nz.co.brisatra.viewmodel.player.WhatsOnViewModelFactory;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Every field below is a Provider assigned once, during construction, and only read afterwards.
 * The nested subcomponent classes are inner classes, so their injectMembers methods read these
 * same fields and hand out the root's cached instances rather than copies of their own. Switching
 * a field between a DoubleCheck provider and a plain one changes whether every screen shares one
 * object.
 */
public final class AppComponentImpl implements AppComponent {
  /**
   * Wraps the Application passed to the Builder. The SharedPreferences, analytics, Firebase,
   * connectivity, location, database and review providers all take their Context from here.
   */
  private Provider<Application> application;

  private Provider<SharedPreferences> sharedPreferences;

  /**
   * Cached EnvironmentConfig, derived from sharedPreferences. getEnvSettings returns it, SportApp
   * and the player activities receive it, and it is the only argument of every AppBindingComponent
   * built in the player subcomponents. The direct API clients and Retrofit also take it as an
   * input.
   */
  private Provider<EnvironmentConfig> preferenceHelper;

  /**
   * The next 25 fields each hold a Provider whose get returns a new, stateless factory for one
   * activity, fragment, dialog or service type. activityInjectorMap decides which class each one
   * serves, so the module type in a field's declaration is not a guide to its target; check the
   * matching put call in that map.
   */
  private Provider<MainActivityModule.Subcomponent.Factory> mainActivitySubcomponentFactory;

  private Provider<LoginActivityModule.Subcomponent.Factory> loginActivitySubcomponentFactory;

  private Provider<LoginForgotPasswordModule.Subcomponent.Factory> loginForgotPasswordSubcomponentFactory;

  private Provider<DebugActivityModule.Subcomponent.Factory> debugActivitySubcomponentFactory;

  private Provider<PlayerActivityV1Module.Subcomponent.Factory> playerActivityV1SubcomponentFactory;

  private Provider<PlayerActivityV2Module.Subcomponent.Factory> playerActivityV2SubcomponentFactory;

  private Provider<OutageActivityModule.Subcomponent.Factory> outageActivitySubcomponentFactory;

  private Provider<OutagePlayerActivityModule.Subcomponent.Factory> outagePlayerActivitySubcomponentFactory;

  private Provider<SplashActivityModule.Subcomponent.Factory> splashActivitySubcomponentFactory;

  private Provider<SportCategoryActivityModule.Subcomponent.Factory> sportCategoryActivitySubcomponentFactory;

  private Provider<PayPerViewActivityModule.Subcomponent.Factory> payPerViewActivitySubcomponentFactory;

  private Provider<SearchActivityModule.Subcomponent.Factory> searchActivitySubcomponentFactory;

  /**
   * Serves ContentFragment in activityInjectorMap, through FragmentSubcomponentBuilder7.
   */
  private Provider<ChannelDetailFragmentModule.Subcomponent.Factory> contentFragmentSubcomponentFactory;

  private Provider<SearchFragmentModule.Subcomponent.Factory> sportScheduleFragmentSubcomponentFactory;

  private Provider<ChannelFragmentModule.Subcomponent.Factory> channelFragmentSubcomponentFactory;

  private Provider<ScheduleListFragmentModule.Subcomponent.Factory> scheduleFilterDialogSubcomponentFactory;

  private Provider<ScheduleFragmentModule.Subcomponent.Factory> scheduleTabFragmentSubcomponentFactory;

  private Provider<PlayerFragmentModule.Subcomponent.Factory> epgViewFragmentSubcomponentFactory;

  private Provider<ChannelListFragmentModule.Subcomponent.Factory> payPerViewFragmentSubcomponentFactory;

  private Provider<PlayerOverlayFragmentModule.Subcomponent.Factory> playerOverlayFragmentSubcomponentFactory;

  private Provider<PlayerControlsFragmentModule.Subcomponent.Factory> payPerViewPlayerDialogSubcomponentFactory;

  private Provider<PlayerSettingsFragmentModule.Subcomponent.Factory> payPerViewPlayerFragmentSubcomponentFactory;

  private Provider<NewsFragmentModule.Subcomponent.Factory> sportsFragmentSubcomponentFactory;

  private Provider<ProfileFragmentModule.Subcomponent.Factory> scheduleFragmentSubcomponentFactory;

  /**
   * Serves AppFirebaseMessagingService, the one non-UI entry in activityInjectorMap; its
   * subcomponent sets only the UbiquityRepository.
   */
  private Provider<MessagingServiceModule.Subcomponent.Factory> appFirebaseMessagingServiceSubcomponentFactory;

  /**
   * Cached SessionPrefs built from sharedPreferences alone. Every activity, most fragments,
   * SportApp and many repositories and view models take this same instance.
   */
  private Provider<SessionPrefs> preferencesProvider;

  private Provider<LocationTracker> locationTrackerProvider;

  private Provider<Gson> gsonProvider;

  /**
   * Cached SessionManager, built from sharedPreferences, the location tracker, SessionPrefs and
   * Gson. DebugActivity receives this one instance under three different setter names.
   */
  private Provider<SessionManager> userSessionProvider;

  /**
   * Cached DeviceIdProvider built from sharedPreferences. SportApp gets it through
   * setDataRepository, and the player activities get it both from the base setters and from their
   * own injector.
   */
  private Provider<DeviceIdProvider> preferencesStoreProvider;

  /**
   * Cached ConnectivityInterceptor built from the network module and the Application; besides the
   * module it is the only input of the OkHttp client factory.
   */
  private Provider<ConnectivityInterceptor> localDataSourceProvider;

  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<AppConfigApi> remoteDataSourceProvider;

  private Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  private Provider<AnalyticsTracker> analyticsProvider;

  private Provider<ErrorReporter> errorReporterProvider;

  /**
   * Cached AppConfigRepository combining Gson, the AppConfigApi, SessionPrefs, the error reporter,
   * EnvironmentConfig and analytics. A large share of the repositories, view models and screens
   * below take it, and SportApp receives it through setApiService.
   */
  private Provider<AppConfigRepository> contentRepositoryProvider;

  private Provider<FirebaseMessaging> firebaseMessagingProvider;

  /**
   * Cached TokenFetcher built from the Firebase module and FirebaseMessaging; UbiquityRepository
   * is its only consumer in this component.
   */
  private Provider<TokenFetcher> messagingRepositoryProvider;

  private Provider<UbiquityApi> ubiquityApiProvider;

  /**
   * Cached UbiquityRepository. SportApp and AppFirebaseMessagingService both receive this one
   * instance.
   */
  private Provider<UbiquityRepository> ubiquityRepositoryProvider;

  private Provider<NetworkConnectivityMonitor> connectivityProvider;

  private Provider<FirebaseOptions> firebaseOptionsProvider;

  private Provider<FirebaseApp> firebaseAppProvider;

  /**
   * Cached FirestoreStatusMonitor built on the FirebaseApp. Every activity receives it, and the
   * ServiceMessageManager is built on top of it.
   */
  private Provider<FirestoreStatusMonitor> firestoreRepositoryProvider;

  /**
   * Cached AppReviewManager built from the Application, SharedPreferences and SessionPrefs; handed
   * to every activity and to the feature.player PlayerViewModel.
   */
  private Provider<AppReviewManager> appSettingsProvider;

  /**
   * Cached Retrofit on the shared OkHttp client. The accounts, search, schedule, entitlements,
   * stream, pages, section, resource and assets APIs are all created from it, so they share this
   * one Retrofit and, through it, one OkHttp client.
   */
  private Provider<Retrofit> retrofitProvider;

  private Provider<AccountsApi> accountsApiProvider;

  /**
   * Cached SessionRepository built from AccountsApi, analytics and SessionManager. Many of the
   * data repositories below take it, and every activity receives it.
   */
  private Provider<SessionRepository> sessionRepositoryProvider;

  private Provider<LoginRepository> loginRepositoryProvider;

  /**
   * Plain provider, not wrapped in DoubleCheck: each request goes back to SyncServiceFactory, so
   * the component keeps no LoginViewModel2 of its own.
   */
  private Provider<LoginViewModel2> loginViewModelProvider;

  private Provider<AppExecutors> appExecutorsProvider;

  private Provider<RailRepository> railRepositoryProvider;

  private Provider<TermsViewModel> termsViewModelProvider;

  private Provider<SearchApi> searchApiProvider;

  private Provider<BillingApi> billingApiProvider;

  private Provider<BillingRepository> billingRepositoryProvider;

  private Provider<SearchRepository> searchRepositoryProvider;

  private Provider<ScheduleViewModel2> scheduleViewModel2Provider;

  private Provider<ScheduleApi> scheduleApiProvider;

  private Provider<ScheduleRepository> scheduleRepositoryProvider;

  /**
   * Provider for nz.co.brisatra.home.rails.ChannelsViewModel; channelsViewModelProvider2 serves
   * nz.co.brisatra.player.ChannelsViewModel, a different class with its own key in the view model
   * map.
   */
  private Provider<nz.co.brisatra.home.rails.ChannelsViewModel> channelsViewModelProvider;

  private Provider<nz.co.brisatra.schedule2.ScheduleViewModel> appConfigViewModelProvider;

  private Provider<EntitlementsApi> entitlementsApiProvider;

  private Provider<PackageAssetChecker> packageAssetCheckerProvider;

  /**
   * Plain provider for the EntitlementsRepository used by the checker, home, content, rails and
   * player graphs; createDataManager builds the same type separately for DebugActivity.
   */
  private Provider<EntitlementsRepository> entitlementsRepositoryProvider;

  private Provider<StreamApi> streamApiProvider;

  private Provider<ProgressRepository> progressRepositoryProvider;

  /**
   * Cached PlaybackCounterStore; the content, rails, player, player controls and search view
   * models are all given this same instance.
   */
  private Provider<PlaybackCounterStore> playbackCounterStoreProvider;

  private Provider<CustomSpannedStringBuilder> customSpannedStringBuilderProvider;

  private Provider<PagesApi> pagesApiProvider;

  private Provider<SectionApi> sectionApiProvider;

  private Provider<PageRepository> pageRepositoryProvider;

  private Provider<BannerRepository> bannerRepositoryProvider;

  private Provider<EntitlementChecker> entitlementCheckerProvider;

  private Provider<HomeContentRepository> homeContentRepositoryProvider;

  private Provider<ContentViewModel> contentViewModelProvider;

  private Provider<ContentRailsViewModel> contentRailsViewModelProvider;

  private Provider<ResourceApi> resourceApiProvider;

  private Provider<EntityRepository> entityRepositoryProvider;

  private Provider<HveViewModel> hveViewModelProvider;

  private Provider<AssetsApi> assetsApiProvider;

  private Provider<AssetRepository> assetRepositoryProvider;

  /**
   * Provider for nz.co.brisatra.feature.player.PlayerViewModel; playbackViewModelProvider serves
   * the separate nz.co.brisatra.player.PlayerViewModel. Both classes are keys in the view model
   * map.
   */
  private Provider<PlayerViewModel> playerViewModelProvider;

  private Provider<PlayerControlsViewModel> playerControlsViewModelProvider;

  private Provider<WhatsOnViewModel> whatsOnViewModelProvider;

  private Provider<nz.co.brisatra.player.ChannelsViewModel> channelsViewModelProvider2;

  private Provider<nz.co.brisatra.player.SettingsViewModel> playerSettingsViewModelProvider;

  /**
   * Among the view model providers placed in the map, this is the only one wrapped in DoubleCheck,
   * so every request for OutageViewModel through it returns the one instance cached for the
   * component's life.
   */
  private Provider<OutageViewModel> outageViewModelProvider;

  private Provider<nz.co.brisatra.home.rails.SettingsViewModel> settingsViewModelProvider;

  private Provider<nz.co.brisatra.config2.SettingsViewModel> mainViewModelProvider;

  /**
   * Cached ServiceMessageIdStore, shared by the ServiceMessageManager and DebugActivity.
   */
  private Provider<ServiceMessageIdStore> serviceMessageIdStoreProvider;

  private Provider<ServiceMessageManager> serviceMessageManagerProvider;

  private Provider<ServiceMessageViewModel> serviceMessageViewModelProvider;

  private Provider<LoginGateViewModel> loginGateViewModelProvider;

  private Provider<nz.co.brisatra.player.PlayerViewModel> playbackViewModelProvider;

  private Provider<CategoryViewModel> categoryViewModelProvider;

  private Provider<SectionListRepository> sectionListRepositoryProvider;

  private Provider<ProgressViewModel> progressViewModelProvider;

  private Provider<EventViewModel> eventViewModelProvider;

  private Provider<ChannelListViewModel> channelListViewModelProvider;

  private Provider<nz.co.brisatra.home.rails.ScheduleViewModel> scheduleViewModelProvider;

  private Provider<SearchViewModel> searchViewModelProvider;

  /**
   * Provider of a 25-entry map from view model class to that class's provider. The map holds
   * providers, not instances, so a view model is built only when the factory asks for its class.
   */
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

  /**
   * Cached ViewModelFactory wrapping that map; every activity subcomponent and every fragment or
   * dialog subcomponent hands out this single instance.
   */
  private Provider<ViewModelFactory> viewModelFactoryProvider;

  /**
   * Cached NetworkStateReceiver built on the connectivity monitor; given to both player activities
   * and to the outage player activity.
   */
  private Provider<NetworkStateReceiver> networkStateReceiverProvider;

  /**
   * Cached ResourceGson built from the Application and Gson; only PayPerViewFragment receives it.
   */
  private Provider<ResourceGson> resourceGsonProvider;

  // Providers are built from the builder-supplied network module, which is also passed as boundNetworkModule.
  private AppComponentImpl(FirebaseModule firebase, NetworkModule networkModule, Application app,
      NetworkModule boundNetworkModule) {
    // initialize2 reads sectionApiProvider, entityRepositoryProvider, searchRepositoryProvider and
    // other fields assigned in initialize1, so this call must come first; reversing the two would
    // pass null fields into those factories.
    initialize1(firebase, networkModule, app, boundNetworkModule);
    initialize2(firebase, networkModule, app, boundNetworkModule);
  }

  /**
   * Entry point for building the component: set the Application and the NetworkModule on the
   * returned builder, then call build.
   */
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Maps each injectable class to the provider of its subcomponent factory; the raw Provider casts
   * let the typed factory fields go into one map of AndroidInjector.Factory providers. The 25
   * entries are 12 activities, 12 fragments and dialogs, and one service, matching the expected
   * size. A class left out of the map has no route to a factory, and a repeated key makes
   * ImmutableMap's build throw IllegalArgumentException.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> activityInjectorMap() {
    // Example: when a MainActivity is injected, the dispatcher finds MainActivity.class here,
    // calls mainActivitySubcomponentFactory.get() for a new MainActivitySubcomponentBuilder, calls
    // create with the activity and then inject, which runs the twelve setters in
    // MainActivitySubcomponentImpl.
    return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(25).put(MainActivity.class, (Provider) mainActivitySubcomponentFactory).put(LoginActivity.class, (Provider) loginActivitySubcomponentFactory).put(LoginForgotPasswordActivity.class, (Provider) loginForgotPasswordSubcomponentFactory).put(DebugActivity.class, (Provider) debugActivitySubcomponentFactory).put(PlayerActivityV1.class, (Provider) playerActivityV1SubcomponentFactory).put(PlayerActivityV2.class, (Provider) playerActivityV2SubcomponentFactory).put(OutageActivity.class, (Provider) outageActivitySubcomponentFactory).put(OutagePlayerActivity.class, (Provider) outagePlayerActivitySubcomponentFactory).put(SplashActivity.class, (Provider) splashActivitySubcomponentFactory).put(SportCategoryActivity.class, (Provider) sportCategoryActivitySubcomponentFactory).put(PayPerViewActivity.class, (Provider) payPerViewActivitySubcomponentFactory).put(SearchActivity.class, (Provider) searchActivitySubcomponentFactory).put(ContentFragment.class, (Provider) contentFragmentSubcomponentFactory).put(SportScheduleFragment.class, (Provider) sportScheduleFragmentSubcomponentFactory).put(ChannelFragment.class, (Provider) channelFragmentSubcomponentFactory).put(ScheduleFilterDialogFragment.class, (Provider) scheduleFilterDialogSubcomponentFactory).put(ScheduleTabFragment.class, (Provider) scheduleTabFragmentSubcomponentFactory).put(EPGViewFragment.class, (Provider) epgViewFragmentSubcomponentFactory).put(PayPerViewFragment.class, (Provider) payPerViewFragmentSubcomponentFactory).put(PlayerEntryDialogFragment.class, (Provider) playerOverlayFragmentSubcomponentFactory).put(PayPerViewPlayerDialog.class, (Provider) payPerViewPlayerDialogSubcomponentFactory).put(PayPerViewPlayerFragment.class, (Provider) payPerViewPlayerFragmentSubcomponentFactory).put(SportsFragment.class, (Provider) sportsFragmentSubcomponentFactory).put(ScheduleFragment.class, (Provider) scheduleFragmentSubcomponentFactory).put(AppFirebaseMessagingService.class, (Provider) appFirebaseMessagingServiceSubcomponentFactory).build();
  }

  /**
   * Builds a new DispatchingAndroidInjector over a freshly built class map on each call; the
   * second, empty map registers no string-keyed factories. SportApp's injectMembers is its only
   * caller.
   */
  private DispatchingAndroidInjector<Object> dispatchingAndroidInjector() {
    return DispatchingAndroidInjector_Factory.newInstance(activityInjectorMap(), ImmutableMap.of());
  }

  /**
   * Builds an EntitlementsRepository directly from the same seven dependencies, in the same order,
   * that entitlementsRepositoryProvider passes to its factory. Each call makes a new object, and
   * DebugActivity injection is the only caller.
   */
  private EntitlementsRepository createDataManager() {
    return new EntitlementsRepository(entitlementsApiProvider.get(), this.preferencesStoreProvider.get(), packageAssetCheckerProvider.get(), this.sessionRepositoryProvider.get(), this.userSessionProvider.get(), analyticsProvider.get(), gsonProvider.get()) ;
  }

  /**
   * Wires the first group of providers in dependency order. Each factory call receives the
   * provider fields as they are at the moment of the call, so every input must already be assigned
   * by an earlier line; moving a line above the one that assigns its inputs would hand that
   * factory null.
   */
  @SuppressWarnings("unchecked")
  private void initialize1(final FirebaseModule firebase, final NetworkModule networkModule,
      final Application app, final NetworkModule boundNetworkModule) {
    // InstanceFactory returns this same Application from every get; the Builder has already
    // rejected null.
    this.application = InstanceFactory.create(app);
    // Cached SharedPreferences from the Firebase module and the Application. SessionPrefs,
    // SessionManager, DeviceIdProvider, EnvironmentConfig, UbiquityRepository, AppReviewManager
    // and DebugActivity all use this one instance.
    this.sharedPreferences = DoubleCheck.provider(SharedPreferencesFactory.create(firebase, application));
    // EnvironmentConfig depends only on sharedPreferences, so it can be assigned right after it
    // and before any network provider that needs it.
    this.preferenceHelper = DoubleCheck.provider(PreferenceHelperFactory.create(firebase, sharedPreferences));
    // Each of these anonymous providers returns a new builder on every get. The builders hold no
    // fields, so a new one per injection costs only an allocation, and as inner classes they reach
    // this component's provider fields.
    this.mainActivitySubcomponentFactory = new Provider<MainActivityModule.Subcomponent.Factory>() {
      @Override
      public MainActivityModule.Subcomponent.Factory get() {
        return new MainActivitySubcomponentBuilder();
      }
    };
    this.loginActivitySubcomponentFactory = new Provider<LoginActivityModule.Subcomponent.Factory>() {
      @Override
      public LoginActivityModule.Subcomponent.Factory get() {
        return new LoginActivitySubcomponentBuilder();
      }
    };
    this.loginForgotPasswordSubcomponentFactory = new Provider<LoginForgotPasswordModule.Subcomponent.Factory>() {
      @Override
      public LoginForgotPasswordModule.Subcomponent.Factory get() {
        return new LoginForgotPasswordActivitySubcomponentBuilder();
      }
    };
    this.debugActivitySubcomponentFactory = new Provider<DebugActivityModule.Subcomponent.Factory>() {
      @Override
      public DebugActivityModule.Subcomponent.Factory get() {
        return new DebugActivitySubcomponentBuilder();
      }
    };
    this.playerActivityV1SubcomponentFactory = new Provider<PlayerActivityV1Module.Subcomponent.Factory>() {
      @Override
      public PlayerActivityV1Module.Subcomponent.Factory get() {
        return new PlayerActivityV1SubcomponentBuilder();
      }
    };
    this.playerActivityV2SubcomponentFactory = new Provider<PlayerActivityV2Module.Subcomponent.Factory>() {
      @Override
      public PlayerActivityV2Module.Subcomponent.Factory get() {
        return new PlayerActivityV2SubcomponentBuilder();
      }
    };
    this.outageActivitySubcomponentFactory = new Provider<OutageActivityModule.Subcomponent.Factory>() {
      @Override
      public OutageActivityModule.Subcomponent.Factory get() {
        return new OutageActivitySubcomponentBuilder();
      }
    };
    this.outagePlayerActivitySubcomponentFactory = new Provider<OutagePlayerActivityModule.Subcomponent.Factory>() {
      @Override
      public OutagePlayerActivityModule.Subcomponent.Factory get() {
        return new OutagePlayerActivitySubcomponentBuilder();
      }
    };
    this.splashActivitySubcomponentFactory = new Provider<SplashActivityModule.Subcomponent.Factory>() {
      @Override
      public SplashActivityModule.Subcomponent.Factory get() {
        return new SplashActivitySubcomponentBuilder();
      }
    };
    this.sportCategoryActivitySubcomponentFactory = new Provider<SportCategoryActivityModule.Subcomponent.Factory>() {
      @Override
      public SportCategoryActivityModule.Subcomponent.Factory get() {
        return new SportCategoryActivitySubcomponentBuilder();
      }
    };
    this.payPerViewActivitySubcomponentFactory = new Provider<PayPerViewActivityModule.Subcomponent.Factory>() {
      @Override
      public PayPerViewActivityModule.Subcomponent.Factory get() {
        return new PayPerViewActivitySubcomponentBuilder();
      }
    };
    this.searchActivitySubcomponentFactory = new Provider<SearchActivityModule.Subcomponent.Factory>() {
      @Override
      public SearchActivityModule.Subcomponent.Factory get() {
        return new SearchActivitySubcomponentBuilder();
      }
    };
    // Keyed to ContentFragment in activityInjectorMap, although the factory type comes from
    // ChannelDetailFragmentModule.
    this.contentFragmentSubcomponentFactory = new Provider<ChannelDetailFragmentModule.Subcomponent.Factory>() {
      @Override
      public ChannelDetailFragmentModule.Subcomponent.Factory get() {
        return new FragmentSubcomponentBuilder7();
      }
    };
    this.sportScheduleFragmentSubcomponentFactory = new Provider<SearchFragmentModule.Subcomponent.Factory>() {
      @Override
      public SearchFragmentModule.Subcomponent.Factory get() {
        return new FragmentSubcomponentBuilder6();
      }
    };
    this.channelFragmentSubcomponentFactory = new Provider<ChannelFragmentModule.Subcomponent.Factory>() {
      @Override
      public ChannelFragmentModule.Subcomponent.Factory get() {
        return new FragmentSubcomponentBuilder5();
      }
    };
    this.scheduleFilterDialogSubcomponentFactory = new Provider<ScheduleListFragmentModule.Subcomponent.Factory>() {
      @Override
      public ScheduleListFragmentModule.Subcomponent.Factory get() {
        return new ScheduleSubcomponentBuilder();
      }
    };
    this.scheduleTabFragmentSubcomponentFactory = new Provider<ScheduleFragmentModule.Subcomponent.Factory>() {
      @Override
      public ScheduleFragmentModule.Subcomponent.Factory get() {
        return new FragmentSubcomponentBuilder4();
      }
    };
    this.epgViewFragmentSubcomponentFactory = new Provider<PlayerFragmentModule.Subcomponent.Factory>() {
      @Override
      public PlayerFragmentModule.Subcomponent.Factory get() {
        return new PlayerSubcomponentBuilder4();
      }
    };
    this.payPerViewFragmentSubcomponentFactory = new Provider<ChannelListFragmentModule.Subcomponent.Factory>() {
      @Override
      public ChannelListFragmentModule.Subcomponent.Factory get() {
        return new FragmentSubcomponentBuilder3();
      }
    };
    this.playerOverlayFragmentSubcomponentFactory = new Provider<PlayerOverlayFragmentModule.Subcomponent.Factory>() {
      @Override
      public PlayerOverlayFragmentModule.Subcomponent.Factory get() {
        return new PlayerSubcomponentBuilder3();
      }
    };
    this.payPerViewPlayerDialogSubcomponentFactory = new Provider<PlayerControlsFragmentModule.Subcomponent.Factory>() {
      @Override
      public PlayerControlsFragmentModule.Subcomponent.Factory get() {
        return new PlayerSubcomponentBuilder2();
      }
    };
    this.payPerViewPlayerFragmentSubcomponentFactory = new Provider<PlayerSettingsFragmentModule.Subcomponent.Factory>() {
      @Override
      public PlayerSettingsFragmentModule.Subcomponent.Factory get() {
        return new PlayerSubcomponentBuilder();
      }
    };
    this.sportsFragmentSubcomponentFactory = new Provider<NewsFragmentModule.Subcomponent.Factory>() {
      @Override
      public NewsFragmentModule.Subcomponent.Factory get() {
        return new FragmentSubcomponentBuilder2();
      }
    };
    this.scheduleFragmentSubcomponentFactory = new Provider<ProfileFragmentModule.Subcomponent.Factory>() {
      @Override
      public ProfileFragmentModule.Subcomponent.Factory get() {
        return new FragmentSubcomponentBuilder();
      }
    };
    // Serves AppFirebaseMessagingService; the only subcomponent here that fills a service rather
    // than a screen.
    this.appFirebaseMessagingServiceSubcomponentFactory = new Provider<MessagingServiceModule.Subcomponent.Factory>() {
      @Override
      public MessagingServiceModule.Subcomponent.Factory get() {
        return new ServiceSubcomponentBuilder();
      }
    };
    // SessionPrefs is built from sharedPreferences alone and is assigned before every provider
    // that takes it.
    this.preferencesProvider = DoubleCheck.provider(PreferencesFactory.create(sharedPreferences));
    // LocationTracker needs the Firebase module and Application, and must precede
    // userSessionProvider, which consumes it two lines down.
    this.locationTrackerProvider = DoubleCheck.provider(UtilsFactory.create(firebase, application));
    // The single Gson, created by the network module. Retrofit, the direct API clients, analytics,
    // several repositories and ResourceGson all receive this same provider.
    this.gsonProvider = DoubleCheck.provider(GsonFactory.create(networkModule));
    // SessionManager's four inputs are all assigned above; this call is why
    // locationTrackerProvider, preferencesProvider and gsonProvider must come first.
    this.userSessionProvider = DoubleCheck
        .provider(UserSessionFactory.create(sharedPreferences, locationTrackerProvider, preferencesProvider, gsonProvider));
    this.preferencesStoreProvider = DoubleCheck.provider(PreferencesStoreFactory.create(sharedPreferences));
    // The ConnectivityInterceptor is assigned here because the OkHttp client factory on the next
    // line takes it.
    this.localDataSourceProvider = DoubleCheck.provider(LocalDataSourceFactory.create(networkModule, application));
    // The OkHttp client is built on localDataSourceProvider. AppConfigApi, Ubiquity, Billing
    // and Retrofit all share this one client.
    this.okHttpClientProvider = DoubleCheck.provider(OkHttpClientFactory.create(networkModule, localDataSourceProvider));
    // AppConfigApi is built straight from Gson, the shared OkHttp client and EnvironmentConfig
    // rather than from retrofitProvider, which is only assigned further down.
    this.remoteDataSourceProvider = DoubleCheck.provider(RemoteDataSourceFactory.create(networkModule, gsonProvider, okHttpClientProvider, preferenceHelper));
    this.firebaseAnalyticsProvider = DoubleCheck.provider(FirebaseAnalyticsFactory.create(firebase, application));
    // AnalyticsTracker wraps FirebaseAnalytics and Gson; many repositories, view models and every
    // activity receive this same tracker.
    this.analyticsProvider = DoubleCheck.provider(AnalyticsFactory.create(firebaseAnalyticsProvider, gsonProvider));
    // ErrorReporter depends on analytics and SessionPrefs, so both must be assigned before it.
    this.errorReporterProvider = DoubleCheck.provider(ErrorReporterFactory.create(analyticsProvider, preferencesProvider));
    // AppConfigRepository takes six inputs, including errorReporterProvider and analyticsProvider
    // from the two lines above; that is why those lines precede it.
    this.contentRepositoryProvider = DoubleCheck.provider(ContentRepositoryFactory.create(gsonProvider, remoteDataSourceProvider, preferencesProvider, errorReporterProvider, preferenceHelper, analyticsProvider));
    // FirebaseMessaging from the Firebase module and Application, used only to build the
    // TokenFetcher on the next line.
    this.firebaseMessagingProvider = DoubleCheck.provider(FirebaseMessagingFactory.create(firebase, application));
    this.messagingRepositoryProvider = DoubleCheck.provider(MessagingRepositoryFactory.create(firebase, firebaseMessagingProvider));
    // UbiquityApi, like AppConfigApi and BillingApi, is built from Gson, the shared OkHttp client
    // and EnvironmentConfig instead of through Retrofit.
    this.ubiquityApiProvider = DoubleCheck.provider(UbiquityApiFactory.create(networkModule, gsonProvider, okHttpClientProvider, preferenceHelper));
    // UbiquityRepository takes seven inputs, among them the TokenFetcher and UbiquityApi from the
    // lines above and SessionManager. Its first get, during SportApp injection, constructs that
    // whole chain, including the OkHttp client and Firebase messaging.
    this.ubiquityRepositoryProvider = DoubleCheck.provider(UbiquityRepository_Factory.create(messagingRepositoryProvider, sharedPreferences, preferenceHelper, preferencesStoreProvider, preferencesProvider, ubiquityApiProvider, userSessionProvider));
    // NetworkConnectivityMonitor for every activity, two player dialogs, the home settings view
    // model and the NetworkStateReceiver.
    this.connectivityProvider = DoubleCheck.provider(ConnectivityFactory.create(firebase, application));
    // FirebaseOptions must exist before FirebaseApp, which takes it as an input on the next line.
    this.firebaseOptionsProvider = DoubleCheck.provider(FirebaseOptionsFactory.create(firebase, application));
    this.firebaseAppProvider = DoubleCheck.provider(FirebaseAppFactory.create(firebase, application, firebaseOptionsProvider));
    // FirestoreStatusMonitor depends on the FirebaseApp above, SessionPrefs and EnvironmentConfig;
    // the ServiceMessageManager is later built on it.
    this.firestoreRepositoryProvider = DoubleCheck.provider(FirestoreRepositoryFactory.create(firebase, firebaseAppProvider, preferencesProvider, preferenceHelper));
    this.appSettingsProvider = DoubleCheck.provider(AppSettingsFactory.create(firebase, application, sharedPreferences, preferencesProvider));
    // Shared Retrofit, made from the same Gson, OkHttp client and EnvironmentConfig; each
    // Retrofit-based API provider below takes it together with the network module.
    this.retrofitProvider = DoubleCheck.provider(RetrofitFactory.create(networkModule, gsonProvider, okHttpClientProvider, preferenceHelper));
    // AccountsApi is the first API created from retrofitProvider, and SessionRepository on the
    // next line needs it.
    this.accountsApiProvider = DoubleCheck.provider(AccountsApiFactory.create(networkModule, retrofitProvider));
    this.sessionRepositoryProvider = DoubleCheck.provider(AccountRepositoryFactory.create(accountsApiProvider, analyticsProvider, userSessionProvider));
    // Not wrapped in DoubleCheck, so each get goes back to LoginPresenterFactory; LoginViewModel2
    // requests it through the next line.
    this.loginRepositoryProvider = LoginPresenterFactory.create(accountsApiProvider, userSessionProvider, errorReporterProvider, preferenceHelper, gsonProvider);
    this.loginViewModelProvider = SyncServiceFactory.create(loginRepositoryProvider, userSessionProvider, preferenceHelper);
    // AppExecutors is cached, so every RailRepository request receives the same executor object.
    this.appExecutorsProvider = DoubleCheck.provider(AppExecutorsFactory_Factory.create());
    // RailRepository is unscoped and consumed only by the TermsViewModel provider on the next
    // line.
    this.railRepositoryProvider = RepositoryFactory.create(contentRepositoryProvider, appExecutorsProvider, remoteDataSourceProvider);
    this.termsViewModelProvider = LoginUseCaseFactory.create(railRepositoryProvider, contentRepositoryProvider);
    this.searchApiProvider = DoubleCheck.provider(SearchApiFactory.create(networkModule, retrofitProvider));
    // BillingApi is again built directly on the OkHttp client rather than through Retrofit, and
    // feeds the cached BillingRepository on the next line.
    this.billingApiProvider = DoubleCheck.provider(ClientServiceFactory.create(networkModule, gsonProvider, okHttpClientProvider, preferenceHelper));
    this.billingRepositoryProvider = DoubleCheck.provider(MessagingManagerFactory.create(billingApiProvider));
    // SearchRepository is unscoped and takes seven inputs, including BillingRepository and
    // SessionRepository. The schedule, home content, player controls, what's-on, event and search
    // providers each request it, and without DoubleCheck each request goes back to the factory.
    this.searchRepositoryProvider = SearchRepositoryFactory.create(searchApiProvider, preferencesProvider, gsonProvider, userSessionProvider, analyticsProvider, billingRepositoryProvider, sessionRepositoryProvider);
    this.scheduleViewModel2Provider = ScorePresenterFactory.create(searchRepositoryProvider, errorReporterProvider, contentRepositoryProvider);
    // ScheduleApi comes from the shared Retrofit and is the only API the schedule repository below
    // takes.
    this.scheduleApiProvider = DoubleCheck.provider(ScheduleApiFactory.create(networkModule, retrofitProvider));
    // Scoped, so both nz.co.brisatra.home.rails.ChannelsViewModel and nz.co.brisatra.player.ChannelsViewModel share one ScheduleRepository.
    this.scheduleRepositoryProvider = DoubleCheck.provider(ScheduleRepositoryFactory.create(scheduleApiProvider, userSessionProvider, sessionRepositoryProvider, analyticsProvider));
    this.channelsViewModelProvider = AuthPresenterFactory.create(scheduleRepositoryProvider);
    // Provider for nz.co.brisatra.schedule2.ScheduleViewModel, built from AppConfigRepository only
    // and keyed by that class in the view model map.
    this.appConfigViewModelProvider = AppConfigViewModel_Factory.create(contentRepositoryProvider);
    this.entitlementsApiProvider = DoubleCheck.provider(EntitlementsApiFactory.create(networkModule, retrofitProvider));
    // PackageAssetChecker comes from DefaultInstanceFactory.getInstance(), wrapped so the
    // component caches one checker; it goes to EntitlementsRepository, createDataManager and the
    // feature.player PlayerViewModel.
    this.packageAssetCheckerProvider = DoubleCheck.provider(DefaultInstanceFactory.getInstance());
    // Unscoped, so the home repository, entitlement checker, content, rails and player view model
    // providers each reach the factory separately when they are asked.
    this.entitlementsRepositoryProvider = EntitlementsRepositoryFactory.create(entitlementsApiProvider, preferencesStoreProvider, packageAssetCheckerProvider, sessionRepositoryProvider, userSessionProvider, analyticsProvider, gsonProvider);
    this.streamApiProvider = DoubleCheck.provider(StreamApiFactory.create(networkModule, retrofitProvider));
    // ProgressRepository is unscoped and wraps StreamApi with session, device id, analytics and
    // SessionRepository; six view model providers take it.
    this.progressRepositoryProvider = StreamRepositoryFactory.create(streamApiProvider, userSessionProvider, preferencesStoreProvider, analyticsProvider, sessionRepositoryProvider);
    // PlaybackCounterStore comes from SingletonInstanceFactory.getInstance() and is then cached by
    // DoubleCheck.
    this.playbackCounterStoreProvider = DoubleCheck.provider(SingletonInstanceFactory.getInstance());
    // CustomSpannedStringBuilder from the Firebase module and Application; the content, rails and
    // service message view models take it.
    this.customSpannedStringBuilderProvider = DoubleCheck.provider(LifecycleHelperFactory.create(firebase, application));
    this.pagesApiProvider = DoubleCheck.provider(PagesApiFactory.create(networkModule, retrofitProvider));
    this.sectionApiProvider = DoubleCheck.provider(SectionApiFactory.create(networkModule, retrofitProvider));
    // PageRepository is cached and uses both PagesApi and SectionApi, which is why both APIs are
    // assigned just above.
    this.pageRepositoryProvider = DoubleCheck.provider(PagesRepositoryFactory.create(pagesApiProvider, sectionApiProvider, preferencesProvider, userSessionProvider, analyticsProvider, sessionRepositoryProvider));
    // BannerRepository is unscoped and consumed only by the home content repository.
    this.bannerRepositoryProvider = SectionRepositoryFactory.create(sectionApiProvider, contentRepositoryProvider, userSessionProvider, analyticsProvider, preferencesProvider, sessionRepositoryProvider);
    // EntitlementChecker combines AppConfigRepository, EntitlementsRepository and analytics;
    // unscoped, so each dependant's request goes back to the factory.
    this.entitlementCheckerProvider = ChannelRepositoryFactory.create(contentRepositoryProvider, entitlementsRepositoryProvider, analyticsProvider);
    // The page repository is passed twice, matching the factory's two parameters for it.
    this.homeContentRepositoryProvider = DoubleCheck.provider(HomeRepositoryFactory.create(contentRepositoryProvider, entitlementsRepositoryProvider, pageRepositoryProvider, bannerRepositoryProvider, searchRepositoryProvider, scheduleRepositoryProvider, entitlementCheckerProvider, pageRepositoryProvider, preferencesProvider, errorReporterProvider, analyticsProvider));
    // ContentViewModel needs the cached HomeContentRepository, so this assignment must stay below
    // homeContentRepositoryProvider; all nine of its inputs are assigned above.
    this.contentViewModelProvider = GameDetailPresenterFactory.create(entitlementsRepositoryProvider, analyticsProvider, progressRepositoryProvider, playbackCounterStoreProvider, errorReporterProvider, customSpannedStringBuilderProvider, preferencesProvider, contentRepositoryProvider, homeContentRepositoryProvider);
    // ContentRailsViewModel takes ten inputs; in place of ContentViewModel's HomeContentRepository
    // it gets the PageRepository and the EntitlementChecker.
    this.contentRailsViewModelProvider = DashboardPresenterFactory.create(entitlementsRepositoryProvider, entitlementCheckerProvider, analyticsProvider, progressRepositoryProvider, playbackCounterStoreProvider, errorReporterProvider, customSpannedStringBuilderProvider, pageRepositoryProvider, preferencesProvider, contentRepositoryProvider);
    this.resourceApiProvider = DoubleCheck.provider(ResourceApiFactory.create(networkModule, retrofitProvider));
    // EntityRepository wraps ResourceApi with SessionRepository and analytics; the Hve, both
    // player, and event view models build on it.
    this.entityRepositoryProvider = ResourceRepositoryFactory.create(resourceApiProvider, sessionRepositoryProvider, analyticsProvider);
    this.hveViewModelProvider = HveViewModelFactory.create(contentRepositoryProvider, entityRepositoryProvider);
    this.assetsApiProvider = DoubleCheck.provider(AssetsApiFactory.create(networkModule, retrofitProvider));
    this.assetRepositoryProvider = AssetsRepositoryFactory.create(assetsApiProvider, sessionRepositoryProvider, analyticsProvider);
    // The feature.player PlayerViewModel has the longest input list here, twelve providers,
    // including AppReviewManager and PackageAssetChecker; each must be assigned before this line.
    this.playerViewModelProvider = PlayerScreenFactory.create(entityRepositoryProvider, assetRepositoryProvider, entitlementsRepositoryProvider, entitlementCheckerProvider, preferencesProvider, progressRepositoryProvider, playbackCounterStoreProvider, contentRepositoryProvider, packageAssetCheckerProvider, analyticsProvider, userSessionProvider, appSettingsProvider);
    this.playerControlsViewModelProvider = PlayerPresenterFactory.create(searchRepositoryProvider, entitlementCheckerProvider, playbackCounterStoreProvider);
    this.whatsOnViewModelProvider = WhatsOnViewModelFactory.create(searchRepositoryProvider, preferencesProvider);
    this.channelsViewModelProvider2 = PlayerChannelsViewModelFactory.create(scheduleRepositoryProvider);
    // The player settings view model needs only SessionPrefs.
    this.playerSettingsViewModelProvider = PlayerSettingsViewModelFactory.create(preferencesProvider);
    this.outageViewModelProvider = DoubleCheck.provider(ServiceFactory.create(preferencesProvider));
    // This LoginPresenterFactory lives in nz.co.brisatra.home.rails and differs from the
    // feature.login one used for loginRepositoryProvider; it builds the home settings view model
    // from EnvironmentConfig, SessionPrefs, connectivity and SessionManager.
    this.settingsViewModelProvider = nz.co.brisatra.home.rails.LoginPresenterFactory.create(preferenceHelper, preferencesProvider, connectivityProvider, userSessionProvider);
    // Serves nz.co.brisatra.config2.SettingsViewModel from five inputs, including DeviceIdProvider
    // and ProgressRepository.
    this.mainViewModelProvider = FeatureRepositoryFactory.create(preferencesProvider, contentRepositoryProvider, userSessionProvider, preferencesStoreProvider, progressRepositoryProvider);
    // ServiceMessageIdStore comes from the module's database factory and is cached, so the manager
    // and DebugActivity refer to one store.
    this.serviceMessageIdStoreProvider = DoubleCheck.provider(DatabaseFactory.create(firebase, application));
    // This FirestoreRepositoryFactory lives in nz.co.brisatra.firestore and differs from the
    // di.module one used for firestoreRepositoryProvider; it combines the status monitor, the id
    // store and SessionManager into the cached ServiceMessageManager.
    this.serviceMessageManagerProvider = DoubleCheck.provider(nz.co.brisatra.firestore.FirestoreRepositoryFactory.create(firestoreRepositoryProvider, serviceMessageIdStoreProvider, userSessionProvider));
    this.serviceMessageViewModelProvider = ViewModelDependencyFactory.create(serviceMessageManagerProvider, customSpannedStringBuilderProvider);
    // LoginGateViewModel reads the cached HomeContentRepository as well as AppConfigRepository and
    // SessionManager.
    this.loginGateViewModelProvider = UserProfileFactory.create(contentRepositoryProvider, userSessionProvider, homeContentRepositoryProvider);
    // Serves nz.co.brisatra.player.PlayerViewModel from the entity, progress and app config
    // repositories.
    this.playbackViewModelProvider = PlaybackViewModelFactory.create(entityRepositoryProvider, progressRepositoryProvider, contentRepositoryProvider);
    this.categoryViewModelProvider = CategoryViewModelFactory.create(preferencesProvider, contentRepositoryProvider);
  }

  /**
   * Wires the remaining providers, which depend on fields set in initialize1, then builds the view
   * model map and factory. The map must come after every view model provider it names, which is
   * why the section list repository and the five view models written before it are assigned first.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  private void initialize2(final FirebaseModule firebase, final NetworkModule networkModule,
      final Application app, final NetworkModule boundNetworkModule) {
    // SectionListRepository is cached and takes nine inputs; ProgressViewModel and EventViewModel
    // below depend on it.
    this.sectionListRepositoryProvider = DoubleCheck.provider(SectionDetailRepositoryFactory.create(sectionApiProvider, userSessionProvider, analyticsProvider, preferenceHelper, gsonProvider, preferencesProvider, contentRepositoryProvider, billingRepositoryProvider, sessionRepositoryProvider));
    this.progressViewModelProvider = ResultPresenterFactory.create(contentRepositoryProvider, progressRepositoryProvider, sectionListRepositoryProvider);
    this.eventViewModelProvider = EventViewModelFactory.create(contentRepositoryProvider, entityRepositoryProvider, searchRepositoryProvider, sectionListRepositoryProvider);
    this.channelListViewModelProvider = SchedulePresenterFactory.create(contentRepositoryProvider);
    this.scheduleViewModelProvider = ProfilePresenterFactory.create(entitlementCheckerProvider, searchRepositoryProvider, errorReporterProvider, contentRepositoryProvider, preferencesProvider);
    this.searchViewModelProvider = SearchPresenterFactory.create(searchRepositoryProvider, entitlementCheckerProvider, playbackCounterStoreProvider, contentRepositoryProvider);
    // Collects the 25 view model providers keyed by class. Several keys share simple names:
    // ChannelsViewModel, PlayerViewModel and ScheduleViewModel each appear from two packages and
    // SettingsViewModel from three, so the fully qualified class decides which provider answers.
    // Adding a view model means adding a provider field and a put here.
    this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(25).put(LoginViewModel2.class, (Provider) loginViewModelProvider).put(TermsViewModel.class, (Provider) termsViewModelProvider).put(ScheduleViewModel2.class, (Provider) scheduleViewModel2Provider).put(nz.co.brisatra.home.rails.ChannelsViewModel.class, (Provider) channelsViewModelProvider).put(nz.co.brisatra.schedule2.ScheduleViewModel.class, (Provider) appConfigViewModelProvider).put(ContentViewModel.class, (Provider) contentViewModelProvider).put(ContentRailsViewModel.class, (Provider) contentRailsViewModelProvider).put(HveViewModel.class, (Provider) hveViewModelProvider).put(PlayerViewModel.class, (Provider) playerViewModelProvider).put(PlayerControlsViewModel.class, (Provider) playerControlsViewModelProvider).put(WhatsOnViewModel.class, (Provider) whatsOnViewModelProvider).put(nz.co.brisatra.player.ChannelsViewModel.class, (Provider) channelsViewModelProvider2).put(nz.co.brisatra.player.SettingsViewModel.class, (Provider) playerSettingsViewModelProvider).put(OutageViewModel.class, (Provider) outageViewModelProvider).put(nz.co.brisatra.home.rails.SettingsViewModel.class, (Provider) settingsViewModelProvider).put(nz.co.brisatra.config2.SettingsViewModel.class, (Provider) mainViewModelProvider).put(ServiceMessageViewModel.class, (Provider) serviceMessageViewModelProvider).put(LoginGateViewModel.class, (Provider) loginGateViewModelProvider).put(nz.co.brisatra.player.PlayerViewModel.class, (Provider) playbackViewModelProvider).put(CategoryViewModel.class, (Provider) categoryViewModelProvider).put(ProgressViewModel.class, (Provider) progressViewModelProvider).put(EventViewModel.class, (Provider) eventViewModelProvider).put(ChannelListViewModel.class, (Provider) channelListViewModelProvider).put(nz.co.brisatra.home.rails.ScheduleViewModel.class, (Provider) scheduleViewModelProvider).put(SearchViewModel.class, (Provider) searchViewModelProvider).build();
    // ViewModelFactory is cached around the map provider and can be assigned only now that the map
    // exists.
    this.viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactoryProvider.create(mapOfClassOfAndProviderOfViewModelProvider));
    // NetworkStateReceiver depends on the connectivity monitor assigned in initialize1.
    this.networkStateReceiverProvider = DoubleCheck.provider(NetworkStateReceiverFactory.create(firebase, connectivityProvider));
    // ResourceGson from the network module, Application and Gson; PayPerViewFragment is its only
    // consumer.
    this.resourceGsonProvider = DoubleCheck.provider(ApplicationGsonUtilFactory.create(networkModule, application, gsonProvider));
  }

  /**
   * Returns the cached EnvironmentConfig, building it and SharedPreferences on the first call.
   */
  @Override
  public EnvironmentConfig getEnvSettings() {
    return preferenceHelper.get();
  }

  /**
   * Hands SportApp to injectMembers, which sets eight fields on it.
   */
  @Override
  public void inject(SportApp application) {
    injectMembers(application);
  }

  /**
   * Sets SportApp's fields in a fixed order. Each get on a cached provider builds its object the
   * first time, so unless something already asked for them, this call constructs SessionPrefs,
   * SessionManager, the app config chain, analytics and the whole UbiquityRepository chain.
   */
  private SportApp injectMembers(SportApp instance) {
    // A new DispatchingAndroidInjector over the 25-entry class map; activities, fragments, dialogs
    // and the messaging service reach their subcomponents through it.
    SportAppInjector.setDispatchingAndroidInjector(instance, dispatchingAndroidInjector());
    SportAppInjector.setDataStore(instance, preferencesProvider.get());
    SportAppInjector.setEnvironmentConfig(instance, preferenceHelper.get());
    SportAppInjector.setLoginController(instance, userSessionProvider.get());
    SportAppInjector.setDataRepository(instance, preferencesStoreProvider.get());
    SportAppInjector.setApiService(instance, contentRepositoryProvider.get());
    SportAppInjector.setUbiquityRepository(instance, ubiquityRepositoryProvider.get());
    SportAppInjector.setAnalyticsTracker(instance, analyticsProvider.get());
    return instance;
  }

  /**
   * Factory for MainActivity's subcomponent. create rejects a null activity with
   * NullPointerException and otherwise returns a new subcomponent, so each injected activity
   * instance gets its own.
   */
  private final class MainActivitySubcomponentBuilder implements MainActivityModule.Subcomponent.Factory {
    @Override
    public MainActivityModule.Subcomponent create(MainActivity mainActivity) {
      Preconditions.checkNotNull(mainActivity);
      return new MainActivitySubcomponentImpl(mainActivity);
    }
  }

  /**
   * Fills a MainActivity from the root providers; as an inner class it hands out the root's
   * instances, not per-activity copies.
   */
  private final class MainActivitySubcomponentImpl implements MainActivityModule.Subcomponent {
    @Override
    public void inject(MainActivity instance) {
      injectMembers(instance);
    }

    /**
     * The eleven BaseActivityInjector setters run first and are the same in every activity
     * subcomponent; MainActivityInjector then adds the shared ViewModelFactory. Example: two
     * MainActivity instances injected in turn receive the same ErrorReporter, since
     * errorReporterProvider is cached.
     */
    private MainActivity injectMembers(MainActivity mainActivity) {
      BaseActivityInjector.setErrorReporter(mainActivity, errorReporterProvider.get());
      BaseActivityInjector.setAnalyticsTracker(mainActivity, analyticsProvider.get());
      BaseActivityInjector.setSessionPrefs(mainActivity, preferencesProvider.get());
      BaseActivityInjector.setSessionManager(mainActivity, userSessionProvider.get());
      BaseActivityInjector.setDeviceIdProvider(mainActivity, preferencesStoreProvider.get());
      BaseActivityInjector.setNetworkConnectivityMonitor(mainActivity, connectivityProvider.get());
      BaseActivityInjector.setAppConfigRepository(mainActivity, contentRepositoryProvider.get());
      BaseActivityInjector.setFirestoreStatusMonitor(mainActivity, firestoreRepositoryProvider.get());
      BaseActivityInjector.setLocationTracker(mainActivity, locationTrackerProvider.get());
      BaseActivityInjector.setAppReviewManager(mainActivity, appSettingsProvider.get());
      BaseActivityInjector.setSessionRepository(mainActivity, sessionRepositoryProvider.get());
      MainActivityInjector.injectViewModelFactory(mainActivity, viewModelFactoryProvider.get());
      return mainActivity;
    }

    private MainActivitySubcomponentImpl(MainActivity mainActivity) {
    }
  }

  /**
   * Same pattern as the MainActivity factory, for LoginActivity: null check, then a new
   * subcomponent.
   */
  private final class LoginActivitySubcomponentBuilder implements LoginActivityModule.Subcomponent.Factory {
    @Override
    public LoginActivityModule.Subcomponent create(LoginActivity loginActivity) {
      Preconditions.checkNotNull(loginActivity);
      return new LoginActivitySubcomponentImpl(loginActivity);
    }
  }

  private final class LoginActivitySubcomponentImpl implements LoginActivityModule.Subcomponent {
    @Override
    public void inject(LoginActivity instance) {
      injectMembers(instance);
    }

    /**
     * LoginActivity receives the eleven base values and then the ViewModelFactory through
     * LoginActivityInjector.
     */
    private LoginActivity injectMembers(LoginActivity loginActivity) {
      BaseActivityInjector.setErrorReporter(loginActivity, errorReporterProvider.get());
      BaseActivityInjector.setAnalyticsTracker(loginActivity, analyticsProvider.get());
      BaseActivityInjector.setSessionPrefs(loginActivity, preferencesProvider.get());
      BaseActivityInjector.setSessionManager(loginActivity, userSessionProvider.get());
      BaseActivityInjector.setDeviceIdProvider(loginActivity, preferencesStoreProvider.get());
      BaseActivityInjector.setNetworkConnectivityMonitor(loginActivity, connectivityProvider.get());
      BaseActivityInjector.setAppConfigRepository(loginActivity, contentRepositoryProvider.get());
      BaseActivityInjector.setFirestoreStatusMonitor(loginActivity, firestoreRepositoryProvider.get());
      BaseActivityInjector.setLocationTracker(loginActivity, locationTrackerProvider.get());
      BaseActivityInjector.setAppReviewManager(loginActivity, appSettingsProvider.get());
      BaseActivityInjector.setSessionRepository(loginActivity, sessionRepositoryProvider.get());
      LoginActivityInjector.injectViewModelFactory(loginActivity, viewModelFactoryProvider.get());
      return loginActivity;
    }

    private LoginActivitySubcomponentImpl(LoginActivity loginActivity) {
    }
  }

  /**
   * Factory for LoginForgotPasswordActivity; the activity is null-checked before a subcomponent is
   * made.
   */
  private final class LoginForgotPasswordActivitySubcomponentBuilder implements LoginForgotPasswordModule.Subcomponent.Factory {
    @Override
    public LoginForgotPasswordModule.Subcomponent create(
        LoginForgotPasswordActivity loginForgotPasswordActivity) {
      Preconditions.checkNotNull(loginForgotPasswordActivity);
      return new LoginForgotPasswordActivitySubcomponentImpl(loginForgotPasswordActivity);
    }
  }

  private final class LoginForgotPasswordActivitySubcomponentImpl implements LoginForgotPasswordModule.Subcomponent {
    @Override
    public void inject(LoginForgotPasswordActivity instance) {
      injectMembers(instance);
    }

    /**
     * The eleven base values, then the ViewModelFactory through ForgotPasswordActivityInjector.
     */
    private LoginForgotPasswordActivity injectMembers(LoginForgotPasswordActivity loginForgotPasswordActivity) {
      BaseActivityInjector.setErrorReporter(loginForgotPasswordActivity, errorReporterProvider.get());
      BaseActivityInjector.setAnalyticsTracker(loginForgotPasswordActivity, analyticsProvider.get());
      BaseActivityInjector.setSessionPrefs(loginForgotPasswordActivity, preferencesProvider.get());
      BaseActivityInjector.setSessionManager(loginForgotPasswordActivity, userSessionProvider.get());
      BaseActivityInjector.setDeviceIdProvider(loginForgotPasswordActivity, preferencesStoreProvider.get());
      BaseActivityInjector.setNetworkConnectivityMonitor(loginForgotPasswordActivity, connectivityProvider.get());
      BaseActivityInjector.setAppConfigRepository(loginForgotPasswordActivity, contentRepositoryProvider.get());
      BaseActivityInjector.setFirestoreStatusMonitor(loginForgotPasswordActivity, firestoreRepositoryProvider.get());
      BaseActivityInjector.setLocationTracker(loginForgotPasswordActivity, locationTrackerProvider.get());
      BaseActivityInjector.setAppReviewManager(loginForgotPasswordActivity, appSettingsProvider.get());
      BaseActivityInjector.setSessionRepository(loginForgotPasswordActivity, sessionRepositoryProvider.get());
      ForgotPasswordActivityInjector.injectViewModelFactory(loginForgotPasswordActivity, viewModelFactoryProvider.get());
      return loginForgotPasswordActivity;
    }

    private LoginForgotPasswordActivitySubcomponentImpl(LoginForgotPasswordActivity loginForgotPasswordActivity) {
    }
  }

  /**
   * Factory for DebugActivity's subcomponent, with the same null check as the others.
   */
  private final class DebugActivitySubcomponentBuilder implements DebugActivityModule.Subcomponent.Factory {
    @Override
    public DebugActivityModule.Subcomponent create(DebugActivity debugActivity) {
      Preconditions.checkNotNull(debugActivity);
      return new DebugActivitySubcomponentImpl(debugActivity);
    }
  }

  private final class DebugActivitySubcomponentImpl implements DebugActivityModule.Subcomponent {
    @Override
    public void inject(DebugActivity instance) {
      injectMembers(instance);
    }

    /**
     * DebugActivity receives more values than any other activity here: the eleven base ones, the
     * ViewModelFactory and five more through DebugActivityInjector.
     */
    private DebugActivity injectMembers(DebugActivity debugActivity) {
      BaseActivityInjector.setErrorReporter(debugActivity, errorReporterProvider.get());
      BaseActivityInjector.setAnalyticsTracker(debugActivity, analyticsProvider.get());
      BaseActivityInjector.setSessionPrefs(debugActivity, preferencesProvider.get());
      BaseActivityInjector.setSessionManager(debugActivity, userSessionProvider.get());
      BaseActivityInjector.setDeviceIdProvider(debugActivity, preferencesStoreProvider.get());
      BaseActivityInjector.setNetworkConnectivityMonitor(debugActivity, connectivityProvider.get());
      BaseActivityInjector.setAppConfigRepository(debugActivity, contentRepositoryProvider.get());
      BaseActivityInjector.setFirestoreStatusMonitor(debugActivity, firestoreRepositoryProvider.get());
      BaseActivityInjector.setLocationTracker(debugActivity, locationTrackerProvider.get());
      BaseActivityInjector.setAppReviewManager(debugActivity, appSettingsProvider.get());
      BaseActivityInjector.setSessionRepository(debugActivity, sessionRepositoryProvider.get());
      DebugActivityInjector.injectViewModelFactory(debugActivity, viewModelFactoryProvider.get());
      // setSessionManager here and setLoginSession below both receive the cached SessionManager
      // that the base setter already passed.
      DebugActivityInjector.setSessionManager(debugActivity, userSessionProvider.get());
      // A new EntitlementsRepository per injection from createDataManager, not the one reached
      // through entitlementsRepositoryProvider.
      DebugActivityInjector.setEntitlementsRepository(debugActivity, createDataManager());
      // Raw SharedPreferences, the same cached instance the preference-based providers were built
      // on.
      DebugActivityInjector.setSharedPreferences(debugActivity, sharedPreferences.get());
      DebugActivityInjector.setLoginSession(debugActivity, userSessionProvider.get());
      // The same ServiceMessageIdStore the ServiceMessageManager holds, so both refer to one
      // store.
      DebugActivityInjector.setServiceMessageIdStore(debugActivity, serviceMessageIdStoreProvider.get());
      return debugActivity;
    }

    private DebugActivitySubcomponentImpl(DebugActivity debugActivity) {
    }
  }

  /**
   * Factory for PlayerActivityV1's subcomponent, null-checking the activity first.
   */
  private final class PlayerActivityV1SubcomponentBuilder implements PlayerActivityV1Module.Subcomponent.Factory {
    @Override
    public PlayerActivityV1Module.Subcomponent create(PlayerActivityV1 playerActivity) {
      Preconditions.checkNotNull(playerActivity);
      return new PlayerActivityV1SubcomponentImpl(playerActivity);
    }
  }

  /**
   * Fills PlayerActivityV1; its injection steps match PlayerActivityV2SubcomponentImpl one for
   * one.
   */
  private final class PlayerActivityV1SubcomponentImpl implements PlayerActivityV1Module.Subcomponent {
    /**
     * Makes a new AppBindingComponent around the cached EnvironmentConfig on each call, so each
     * player activity gets its own binding component while the config is shared.
     */
    private AppBindingComponent appBindingComponent() {
      return new AppBindingComponent(preferenceHelper.get());
    }

    @Override
    public void inject(PlayerActivityV1 instance) {
      injectMembers(instance);
    }

    /**
     * After the eleven base values and the ViewModelFactory, PlayerActivityInjector sets five
     * player values; the SessionManager and DeviceIdProvider here are the same instances the base
     * setters already passed.
     */
    private PlayerActivityV1 injectMembers(PlayerActivityV1 playerActivity) {
      BaseActivityInjector.setErrorReporter(playerActivity, errorReporterProvider.get());
      BaseActivityInjector.setAnalyticsTracker(playerActivity, analyticsProvider.get());
      BaseActivityInjector.setSessionPrefs(playerActivity, preferencesProvider.get());
      BaseActivityInjector.setSessionManager(playerActivity, userSessionProvider.get());
      BaseActivityInjector.setDeviceIdProvider(playerActivity, preferencesStoreProvider.get());
      BaseActivityInjector.setNetworkConnectivityMonitor(playerActivity, connectivityProvider.get());
      BaseActivityInjector.setAppConfigRepository(playerActivity, contentRepositoryProvider.get());
      BaseActivityInjector.setFirestoreStatusMonitor(playerActivity, firestoreRepositoryProvider.get());
      BaseActivityInjector.setLocationTracker(playerActivity, locationTrackerProvider.get());
      BaseActivityInjector.setAppReviewManager(playerActivity, appSettingsProvider.get());
      BaseActivityInjector.setSessionRepository(playerActivity, sessionRepositoryProvider.get());
      PlayerActivityInjector.injectViewModelFactory(playerActivity, viewModelFactoryProvider.get());
      PlayerActivityInjector.setAppBindingComponent(playerActivity, appBindingComponent());
      PlayerActivityInjector.setEnvironmentConfig(playerActivity, preferenceHelper.get());
      PlayerActivityInjector.setSessionManager(playerActivity, userSessionProvider.get());
      PlayerActivityInjector.setDeviceIdProvider(playerActivity, preferencesStoreProvider.get());
      // NetworkStateReceiver is cached, so PlayerActivityV1, PlayerActivityV2 and
      // OutagePlayerActivity all receive one receiver instance.
      PlayerActivityInjector.setNetworkStateReceiver(playerActivity, networkStateReceiverProvider.get());
      return playerActivity;
    }

    private PlayerActivityV1SubcomponentImpl(PlayerActivityV1 playerActivity) {
    }
  }

  /**
   * Factory for PlayerActivityV2's subcomponent, null-checking the activity first.
   */
  private final class PlayerActivityV2SubcomponentBuilder implements PlayerActivityV2Module.Subcomponent.Factory {
    @Override
    public PlayerActivityV2Module.Subcomponent create(PlayerActivityV2 playerActivity) {
      Preconditions.checkNotNull(playerActivity);
      return new PlayerActivityV2SubcomponentImpl(playerActivity);
    }
  }

  private final class PlayerActivityV2SubcomponentImpl implements PlayerActivityV2Module.Subcomponent {
    private AppBindingComponent appBindingComponent() {
      return new AppBindingComponent(preferenceHelper.get());
    }

    @Override
    public void inject(PlayerActivityV2 instance) {
      injectMembers(instance);
    }

    /**
     * Same steps as the V1 subcomponent, applied to PlayerActivityV2 through the same
     * PlayerActivityInjector.
     */
    private PlayerActivityV2 injectMembers(PlayerActivityV2 playerActivity) {
      BaseActivityInjector.setErrorReporter(playerActivity, errorReporterProvider.get());
      BaseActivityInjector.setAnalyticsTracker(playerActivity, analyticsProvider.get());
      BaseActivityInjector.setSessionPrefs(playerActivity, preferencesProvider.get());
      BaseActivityInjector.setSessionManager(playerActivity, userSessionProvider.get());
      BaseActivityInjector.setDeviceIdProvider(playerActivity, preferencesStoreProvider.get());
      BaseActivityInjector.setNetworkConnectivityMonitor(playerActivity, connectivityProvider.get());
      BaseActivityInjector.setAppConfigRepository(playerActivity, contentRepositoryProvider.get());
      BaseActivityInjector.setFirestoreStatusMonitor(playerActivity, firestoreRepositoryProvider.get());
      BaseActivityInjector.setLocationTracker(playerActivity, locationTrackerProvider.get());
      BaseActivityInjector.setAppReviewManager(playerActivity, appSettingsProvider.get());
      BaseActivityInjector.setSessionRepository(playerActivity, sessionRepositoryProvider.get());
      PlayerActivityInjector.injectViewModelFactory(playerActivity, viewModelFactoryProvider.get());
      PlayerActivityInjector.setAppBindingComponent(playerActivity, appBindingComponent());
      PlayerActivityInjector.setEnvironmentConfig(playerActivity, preferenceHelper.get());
      PlayerActivityInjector.setSessionManager(playerActivity, userSessionProvider.get());
      PlayerActivityInjector.setDeviceIdProvider(playerActivity, preferencesStoreProvider.get());
      PlayerActivityInjector.setNetworkStateReceiver(playerActivity, networkStateReceiverProvider.get());
      return playerActivity;
    }

    private PlayerActivityV2SubcomponentImpl(PlayerActivityV2 playerActivity) {
    }
  }

  /**
   * Factory for OutageActivity's subcomponent, with the usual null check.
   */
  private final class OutageActivitySubcomponentBuilder implements OutageActivityModule.Subcomponent.Factory {
    @Override
    public OutageActivityModule.Subcomponent create(OutageActivity outageActivity) {
      Preconditions.checkNotNull(outageActivity);
      return new OutageActivitySubcomponentImpl(outageActivity);
    }
  }

  private final class OutageActivitySubcomponentImpl implements OutageActivityModule.Subcomponent {
    @Override
    public void inject(OutageActivity instance) {
      injectMembers(instance);
    }

    /**
     * OutageActivity takes the base values and ViewModelFactory only; the player-specific values
     * go to OutagePlayerActivity.
     */
    private OutageActivity injectMembers(OutageActivity outageActivity) {
      BaseActivityInjector.setErrorReporter(outageActivity, errorReporterProvider.get());
      BaseActivityInjector.setAnalyticsTracker(outageActivity, analyticsProvider.get());
      BaseActivityInjector.setSessionPrefs(outageActivity, preferencesProvider.get());
      BaseActivityInjector.setSessionManager(outageActivity, userSessionProvider.get());
      BaseActivityInjector.setDeviceIdProvider(outageActivity, preferencesStoreProvider.get());
      BaseActivityInjector.setNetworkConnectivityMonitor(outageActivity, connectivityProvider.get());
      BaseActivityInjector.setAppConfigRepository(outageActivity, contentRepositoryProvider.get());
      BaseActivityInjector.setFirestoreStatusMonitor(outageActivity, firestoreRepositoryProvider.get());
      BaseActivityInjector.setLocationTracker(outageActivity, locationTrackerProvider.get());
      BaseActivityInjector.setAppReviewManager(outageActivity, appSettingsProvider.get());
      BaseActivityInjector.setSessionRepository(outageActivity, sessionRepositoryProvider.get());
      OutageActivityInjector.injectViewModelFactory(outageActivity, viewModelFactoryProvider.get());
      return outageActivity;
    }

    private OutageActivitySubcomponentImpl(OutageActivity outageActivity) {
    }
  }

  /**
   * Factory for OutagePlayerActivity's subcomponent, with the usual null check.
   */
  private final class OutagePlayerActivitySubcomponentBuilder implements OutagePlayerActivityModule.Subcomponent.Factory {
    @Override
    public OutagePlayerActivityModule.Subcomponent create(OutagePlayerActivity outagePlayerActivity) {
      Preconditions.checkNotNull(outagePlayerActivity);
      return new OutagePlayerActivitySubcomponentImpl(outagePlayerActivity);
    }
  }

  private final class OutagePlayerActivitySubcomponentImpl implements OutagePlayerActivityModule.Subcomponent {
    private AppBindingComponent appBindingComponent() {
      return new AppBindingComponent(preferenceHelper.get());
    }

    @Override
    public void inject(OutagePlayerActivity instance) {
      injectMembers(instance);
    }

    /**
     * Mirrors the player activity steps but through OutagePlayerActivityInjector, including its
     * own new AppBindingComponent and the shared NetworkStateReceiver.
     */
    private OutagePlayerActivity injectMembers(OutagePlayerActivity outagePlayerActivity) {
      BaseActivityInjector.setErrorReporter(outagePlayerActivity, errorReporterProvider.get());
      BaseActivityInjector.setAnalyticsTracker(outagePlayerActivity, analyticsProvider.get());
      BaseActivityInjector.setSessionPrefs(outagePlayerActivity, preferencesProvider.get());
      BaseActivityInjector.setSessionManager(outagePlayerActivity, userSessionProvider.get());
      BaseActivityInjector.setDeviceIdProvider(outagePlayerActivity, preferencesStoreProvider.get());
      BaseActivityInjector.setNetworkConnectivityMonitor(outagePlayerActivity, connectivityProvider.get());
      BaseActivityInjector.setAppConfigRepository(outagePlayerActivity, contentRepositoryProvider.get());
      BaseActivityInjector.setFirestoreStatusMonitor(outagePlayerActivity, firestoreRepositoryProvider.get());
      BaseActivityInjector.setLocationTracker(outagePlayerActivity, locationTrackerProvider.get());
      BaseActivityInjector.setAppReviewManager(outagePlayerActivity, appSettingsProvider.get());
      BaseActivityInjector.setSessionRepository(outagePlayerActivity, sessionRepositoryProvider.get());
      OutagePlayerActivityInjector.injectViewModelFactory(outagePlayerActivity, viewModelFactoryProvider.get());
      OutagePlayerActivityInjector.setAppBindingComponent(outagePlayerActivity, appBindingComponent());
      OutagePlayerActivityInjector.setEnvironmentConfig(outagePlayerActivity, preferenceHelper.get());
      OutagePlayerActivityInjector.setSessionManager(outagePlayerActivity, userSessionProvider.get());
      OutagePlayerActivityInjector.setDeviceIdProvider(outagePlayerActivity, preferencesStoreProvider.get());
      OutagePlayerActivityInjector.setNetworkStateReceiver(outagePlayerActivity, networkStateReceiverProvider.get());
      return outagePlayerActivity;
    }

    private OutagePlayerActivitySubcomponentImpl(OutagePlayerActivity outagePlayerActivity) {
    }
  }

  /**
   * Factory for SplashActivity's subcomponent, with the usual null check.
   */
  private final class SplashActivitySubcomponentBuilder implements SplashActivityModule.Subcomponent.Factory {
    @Override
    public SplashActivityModule.Subcomponent create(SplashActivity splashActivity) {
      Preconditions.checkNotNull(splashActivity);
      return new SplashActivitySubcomponentImpl(splashActivity);
    }
  }

  private final class SplashActivitySubcomponentImpl implements SplashActivityModule.Subcomponent {
    @Override
    public void inject(SplashActivity instance) {
      injectMembers(instance);
    }

    /**
     * SplashActivity receives the base values and the ViewModelFactory; its AppConfigRepository
     * and SessionManager are the cached instances SportApp also holds.
     */
    private SplashActivity injectMembers(SplashActivity splashActivity) {
      BaseActivityInjector.setErrorReporter(splashActivity, errorReporterProvider.get());
      BaseActivityInjector.setAnalyticsTracker(splashActivity, analyticsProvider.get());
      BaseActivityInjector.setSessionPrefs(splashActivity, preferencesProvider.get());
      BaseActivityInjector.setSessionManager(splashActivity, userSessionProvider.get());
      BaseActivityInjector.setDeviceIdProvider(splashActivity, preferencesStoreProvider.get());
      BaseActivityInjector.setNetworkConnectivityMonitor(splashActivity, connectivityProvider.get());
      BaseActivityInjector.setAppConfigRepository(splashActivity, contentRepositoryProvider.get());
      BaseActivityInjector.setFirestoreStatusMonitor(splashActivity, firestoreRepositoryProvider.get());
      BaseActivityInjector.setLocationTracker(splashActivity, locationTrackerProvider.get());
      BaseActivityInjector.setAppReviewManager(splashActivity, appSettingsProvider.get());
      BaseActivityInjector.setSessionRepository(splashActivity, sessionRepositoryProvider.get());
      SplashActivityInjector.injectViewModelFactory(splashActivity, viewModelFactoryProvider.get());
      return splashActivity;
    }

    private SplashActivitySubcomponentImpl(SplashActivity splashActivity) {
    }
  }

  /**
   * Factory for SportCategoryActivity's subcomponent, with the usual null check.
   */
  private final class SportCategoryActivitySubcomponentBuilder implements SportCategoryActivityModule.Subcomponent.Factory {
    @Override
    public SportCategoryActivityModule.Subcomponent create(SportCategoryActivity sportCategoryActivity) {
      Preconditions.checkNotNull(sportCategoryActivity);
      return new SportCategoryActivitySubcomponentImpl(sportCategoryActivity);
    }
  }

  private final class SportCategoryActivitySubcomponentImpl implements SportCategoryActivityModule.Subcomponent {
    @Override
    public void inject(SportCategoryActivity instance) {
      injectMembers(instance);
    }

    /**
     * SportCategoryActivity gets the eleven base values and the ViewModelFactory.
     */
    private SportCategoryActivity injectMembers(SportCategoryActivity sportCategoryActivity) {
      BaseActivityInjector.setErrorReporter(sportCategoryActivity, errorReporterProvider.get());
      BaseActivityInjector.setAnalyticsTracker(sportCategoryActivity, analyticsProvider.get());
      BaseActivityInjector.setSessionPrefs(sportCategoryActivity, preferencesProvider.get());
      BaseActivityInjector.setSessionManager(sportCategoryActivity, userSessionProvider.get());
      BaseActivityInjector.setDeviceIdProvider(sportCategoryActivity, preferencesStoreProvider.get());
      BaseActivityInjector.setNetworkConnectivityMonitor(sportCategoryActivity, connectivityProvider.get());
      BaseActivityInjector.setAppConfigRepository(sportCategoryActivity, contentRepositoryProvider.get());
      BaseActivityInjector.setFirestoreStatusMonitor(sportCategoryActivity, firestoreRepositoryProvider.get());
      BaseActivityInjector.setLocationTracker(sportCategoryActivity, locationTrackerProvider.get());
      BaseActivityInjector.setAppReviewManager(sportCategoryActivity, appSettingsProvider.get());
      BaseActivityInjector.setSessionRepository(sportCategoryActivity, sessionRepositoryProvider.get());
      SportCategoryActivityInjector.injectViewModelFactory(sportCategoryActivity, viewModelFactoryProvider.get());
      return sportCategoryActivity;
    }

    private SportCategoryActivitySubcomponentImpl(SportCategoryActivity sportCategoryActivity) {
    }
  }

  /**
   * Factory for PayPerViewActivity's subcomponent, with the usual null check.
   */
  private final class PayPerViewActivitySubcomponentBuilder implements PayPerViewActivityModule.Subcomponent.Factory {
    @Override
    public PayPerViewActivityModule.Subcomponent create(PayPerViewActivity payPerViewActivity) {
      Preconditions.checkNotNull(payPerViewActivity);
      return new PayPerViewActivitySubcomponentImpl(payPerViewActivity);
    }
  }

  private final class PayPerViewActivitySubcomponentImpl implements PayPerViewActivityModule.Subcomponent {
    @Override
    public void inject(PayPerViewActivity instance) {
      injectMembers(instance);
    }

    /**
     * PayPerViewActivity gets the eleven base values and the ViewModelFactory.
     */
    private PayPerViewActivity injectMembers(PayPerViewActivity payPerViewActivity) {
      BaseActivityInjector.setErrorReporter(payPerViewActivity, errorReporterProvider.get());
      BaseActivityInjector.setAnalyticsTracker(payPerViewActivity, analyticsProvider.get());
      BaseActivityInjector.setSessionPrefs(payPerViewActivity, preferencesProvider.get());
      BaseActivityInjector.setSessionManager(payPerViewActivity, userSessionProvider.get());
      BaseActivityInjector.setDeviceIdProvider(payPerViewActivity, preferencesStoreProvider.get());
      BaseActivityInjector.setNetworkConnectivityMonitor(payPerViewActivity, connectivityProvider.get());
      BaseActivityInjector.setAppConfigRepository(payPerViewActivity, contentRepositoryProvider.get());
      BaseActivityInjector.setFirestoreStatusMonitor(payPerViewActivity, firestoreRepositoryProvider.get());
      BaseActivityInjector.setLocationTracker(payPerViewActivity, locationTrackerProvider.get());
      BaseActivityInjector.setAppReviewManager(payPerViewActivity, appSettingsProvider.get());
      BaseActivityInjector.setSessionRepository(payPerViewActivity, sessionRepositoryProvider.get());
      PayPerViewActivityInjector.injectViewModelFactory(payPerViewActivity, viewModelFactoryProvider.get());
      return payPerViewActivity;
    }

    private PayPerViewActivitySubcomponentImpl(PayPerViewActivity payPerViewActivity) {
    }
  }

  /**
   * Factory for SearchActivity's subcomponent, with the usual null check.
   */
  private final class SearchActivitySubcomponentBuilder implements SearchActivityModule.Subcomponent.Factory {
    @Override
    public SearchActivityModule.Subcomponent create(SearchActivity searchActivity) {
      Preconditions.checkNotNull(searchActivity);
      return new SearchActivitySubcomponentImpl(searchActivity);
    }
  }

  private final class SearchActivitySubcomponentImpl implements SearchActivityModule.Subcomponent {
    @Override
    public void inject(SearchActivity instance) {
      injectMembers(instance);
    }

    /**
     * SearchActivity gets the ViewModelFactory through SearchActivityMembersInjector, after the
     * same eleven base values.
     */
    private SearchActivity injectMembers(SearchActivity searchActivity) {
      BaseActivityInjector.setErrorReporter(searchActivity, errorReporterProvider.get());
      BaseActivityInjector.setAnalyticsTracker(searchActivity, analyticsProvider.get());
      BaseActivityInjector.setSessionPrefs(searchActivity, preferencesProvider.get());
      BaseActivityInjector.setSessionManager(searchActivity, userSessionProvider.get());
      BaseActivityInjector.setDeviceIdProvider(searchActivity, preferencesStoreProvider.get());
      BaseActivityInjector.setNetworkConnectivityMonitor(searchActivity, connectivityProvider.get());
      BaseActivityInjector.setAppConfigRepository(searchActivity, contentRepositoryProvider.get());
      BaseActivityInjector.setFirestoreStatusMonitor(searchActivity, firestoreRepositoryProvider.get());
      BaseActivityInjector.setLocationTracker(searchActivity, locationTrackerProvider.get());
      BaseActivityInjector.setAppReviewManager(searchActivity, appSettingsProvider.get());
      BaseActivityInjector.setSessionRepository(searchActivity, sessionRepositoryProvider.get());
      SearchActivityMembersInjector.injectViewModelFactory(searchActivity, viewModelFactoryProvider.get());
      return searchActivity;
    }

    private SearchActivitySubcomponentImpl(SearchActivity searchActivity) {
    }
  }

  /**
   * Factory for ContentFragment's subcomponent; rejects null like the activity factories.
   */
  private final class FragmentSubcomponentBuilder7 implements ChannelDetailFragmentModule.Subcomponent.Factory {
    @Override
    public ChannelDetailFragmentModule.Subcomponent create(ContentFragment contentFragment) {
      Preconditions.checkNotNull(contentFragment);
      return new FragmentSubcomponentImpl7(contentFragment);
    }
  }

  private final class FragmentSubcomponentImpl7 implements ChannelDetailFragmentModule.Subcomponent {
    @Override
    public void inject(ContentFragment instance) {
      injectMembers(instance);
    }

    /**
     * Fragment subcomponents that use BaseFragmentInjector set four values: the ViewModelFactory
     * first, then ErrorReporter, analytics and SessionPrefs. No fragment receives SessionManager
     * or SessionRepository from this component.
     */
    private ContentFragment injectMembers(ContentFragment contentFragment) {
      BaseFragmentInjector.injectViewModelFactory(contentFragment, viewModelFactoryProvider.get());
      BaseFragmentInjector.setErrorReporter(contentFragment, errorReporterProvider.get());
      BaseFragmentInjector.setAnalyticsTracker(contentFragment, analyticsProvider.get());
      BaseFragmentInjector.setSessionPrefs(contentFragment, preferencesProvider.get());
      return contentFragment;
    }

    private FragmentSubcomponentImpl7(ContentFragment contentFragment) {
    }
  }

  private final class FragmentSubcomponentBuilder6 implements SearchFragmentModule.Subcomponent.Factory {
    @Override
    public SearchFragmentModule.Subcomponent create(SportScheduleFragment sportScheduleFragment) {
      Preconditions.checkNotNull(sportScheduleFragment);
      return new FragmentSubcomponentImpl6(sportScheduleFragment);
    }
  }

  private final class FragmentSubcomponentImpl6 implements SearchFragmentModule.Subcomponent {
    @Override
    public void inject(SportScheduleFragment instance) {
      injectMembers(instance);
    }

    /**
     * SportScheduleFragment uses only the four base fragment values.
     */
    private SportScheduleFragment injectMembers(SportScheduleFragment sportScheduleFragment) {
      BaseFragmentInjector.injectViewModelFactory(sportScheduleFragment, viewModelFactoryProvider.get());
      BaseFragmentInjector.setErrorReporter(sportScheduleFragment, errorReporterProvider.get());
      BaseFragmentInjector.setAnalyticsTracker(sportScheduleFragment, analyticsProvider.get());
      BaseFragmentInjector.setSessionPrefs(sportScheduleFragment, preferencesProvider.get());
      return sportScheduleFragment;
    }

    private FragmentSubcomponentImpl6(SportScheduleFragment sportScheduleFragment) {
    }
  }

  private final class FragmentSubcomponentBuilder5 implements ChannelFragmentModule.Subcomponent.Factory {
    @Override
    public ChannelFragmentModule.Subcomponent create(ChannelFragment channelFragment) {
      Preconditions.checkNotNull(channelFragment);
      return new FragmentSubcomponentImpl5(channelFragment);
    }
  }

  private final class FragmentSubcomponentImpl5 implements ChannelFragmentModule.Subcomponent {
    @Override
    public void inject(ChannelFragment instance) {
      injectMembers(instance);
    }

    /**
     * ChannelFragment uses only the four base fragment values.
     */
    private ChannelFragment injectMembers(ChannelFragment channelFragment) {
      BaseFragmentInjector.injectViewModelFactory(channelFragment, viewModelFactoryProvider.get());
      BaseFragmentInjector.setErrorReporter(channelFragment, errorReporterProvider.get());
      BaseFragmentInjector.setAnalyticsTracker(channelFragment, analyticsProvider.get());
      BaseFragmentInjector.setSessionPrefs(channelFragment, preferencesProvider.get());
      return channelFragment;
    }

    private FragmentSubcomponentImpl5(ChannelFragment channelFragment) {
    }
  }

  private final class ScheduleSubcomponentBuilder implements ScheduleListFragmentModule.Subcomponent.Factory {
    @Override
    public ScheduleListFragmentModule.Subcomponent create(ScheduleFilterDialogFragment scheduleFilterDialogFragment) {
      Preconditions.checkNotNull(scheduleFilterDialogFragment);
      return new ScheduleSubcomponentImpl(scheduleFilterDialogFragment);
    }
  }

  private final class ScheduleSubcomponentImpl implements ScheduleListFragmentModule.Subcomponent {
    @Override
    public void inject(ScheduleFilterDialogFragment instance) {
      injectMembers(instance);
    }

    /**
     * ScheduleFilterDialogFragment skips BaseFragmentInjector: its own injector receives only the
     * ViewModelFactory and AppConfigRepository, with no ErrorReporter, analytics or SessionPrefs.
     */
    private ScheduleFilterDialogFragment injectMembers(ScheduleFilterDialogFragment scheduleFilterDialogFragment) {
      ScheduleFilterDialogFragmentInjector.injectViewModelFactory(scheduleFilterDialogFragment, viewModelFactoryProvider.get());
      ScheduleFilterDialogFragmentInjector.setAppConfigRepository(scheduleFilterDialogFragment, contentRepositoryProvider.get());
      return scheduleFilterDialogFragment;
    }

    private ScheduleSubcomponentImpl(ScheduleFilterDialogFragment scheduleFilterDialogFragment) {
    }
  }

  private final class FragmentSubcomponentBuilder4 implements ScheduleFragmentModule.Subcomponent.Factory {
    @Override
    public ScheduleFragmentModule.Subcomponent create(ScheduleTabFragment scheduleTabFragment) {
      Preconditions.checkNotNull(scheduleTabFragment);
      return new FragmentSubcomponentImpl4(scheduleTabFragment);
    }
  }

  private final class FragmentSubcomponentImpl4 implements ScheduleFragmentModule.Subcomponent {
    @Override
    public void inject(ScheduleTabFragment instance) {
      injectMembers(instance);
    }

    /**
     * ScheduleTabFragment uses only the four base fragment values.
     */
    private ScheduleTabFragment injectMembers(ScheduleTabFragment scheduleTabFragment) {
      BaseFragmentInjector.injectViewModelFactory(scheduleTabFragment, viewModelFactoryProvider.get());
      BaseFragmentInjector.setErrorReporter(scheduleTabFragment, errorReporterProvider.get());
      BaseFragmentInjector.setAnalyticsTracker(scheduleTabFragment, analyticsProvider.get());
      BaseFragmentInjector.setSessionPrefs(scheduleTabFragment, preferencesProvider.get());
      return scheduleTabFragment;
    }

    private FragmentSubcomponentImpl4(ScheduleTabFragment scheduleTabFragment) {
    }
  }

  private final class PlayerSubcomponentBuilder4 implements PlayerFragmentModule.Subcomponent.Factory {
    @Override
    public PlayerFragmentModule.Subcomponent create(EPGViewFragment epgViewFragment) {
      Preconditions.checkNotNull(epgViewFragment);
      return new PlayerSubcomponentImpl4(epgViewFragment);
    }
  }

  private final class PlayerSubcomponentImpl4 implements PlayerFragmentModule.Subcomponent {
    @Override
    public void inject(EPGViewFragment instance) {
      injectMembers(instance);
    }

    /**
     * EPGViewFragment gets the four base values, then SessionPrefs again through
     * EpgViewFragmentInjector; both setters receive the same cached instance.
     */
    private EPGViewFragment injectMembers(EPGViewFragment epgViewFragment) {
      BaseFragmentInjector.injectViewModelFactory(epgViewFragment, viewModelFactoryProvider.get());
      BaseFragmentInjector.setErrorReporter(epgViewFragment, errorReporterProvider.get());
      BaseFragmentInjector.setAnalyticsTracker(epgViewFragment, analyticsProvider.get());
      BaseFragmentInjector.setSessionPrefs(epgViewFragment, preferencesProvider.get());
      EpgViewFragmentInjector.setSessionPrefs(epgViewFragment, preferencesProvider.get());
      return epgViewFragment;
    }

    private PlayerSubcomponentImpl4(EPGViewFragment epgViewFragment) {
    }
  }

  private final class FragmentSubcomponentBuilder3 implements ChannelListFragmentModule.Subcomponent.Factory {
    @Override
    public ChannelListFragmentModule.Subcomponent create(PayPerViewFragment payPerViewFragment) {
      Preconditions.checkNotNull(payPerViewFragment);
      return new FragmentSubcomponentImpl3(payPerViewFragment);
    }
  }

  private final class FragmentSubcomponentImpl3 implements ChannelListFragmentModule.Subcomponent {
    @Override
    public void inject(PayPerViewFragment instance) {
      injectMembers(instance);
    }

    private PayPerViewFragment injectMembers(PayPerViewFragment payPerViewFragment) {
      BaseFragmentInjector.injectViewModelFactory(payPerViewFragment, viewModelFactoryProvider.get());
      BaseFragmentInjector.setErrorReporter(payPerViewFragment, errorReporterProvider.get());
      BaseFragmentInjector.setAnalyticsTracker(payPerViewFragment, analyticsProvider.get());
      BaseFragmentInjector.setSessionPrefs(payPerViewFragment, preferencesProvider.get());
      // PayPerViewFragment is the only target of the cached ResourceGson, set after the base
      // values.
      PayPerViewFragmentInjector.setResourceGson(payPerViewFragment, resourceGsonProvider.get());
      return payPerViewFragment;
    }

    private FragmentSubcomponentImpl3(PayPerViewFragment payPerViewFragment) {
    }
  }

  private final class PlayerSubcomponentBuilder3 implements PlayerOverlayFragmentModule.Subcomponent.Factory {
    @Override
    public PlayerOverlayFragmentModule.Subcomponent create(PlayerEntryDialogFragment playerEntryDialogFragment) {
      Preconditions.checkNotNull(playerEntryDialogFragment);
      return new PlayerSubcomponentImpl3(playerEntryDialogFragment);
    }
  }

  private final class PlayerSubcomponentImpl3 implements PlayerOverlayFragmentModule.Subcomponent {
    @Override
    public void inject(PlayerEntryDialogFragment instance) {
      injectMembers(instance);
    }

    /**
     * PlayerEntryDialogFragment is filled through its own injector with three values, including
     * the connectivity monitor but not analytics or SessionPrefs.
     */
    private PlayerEntryDialogFragment injectMembers(PlayerEntryDialogFragment playerEntryDialogFragment) {
      PlayerEntryDialogFragmentInjector.injectViewModelFactory(playerEntryDialogFragment, viewModelFactoryProvider.get());
      PlayerEntryDialogFragmentInjector.setErrorReporter(playerEntryDialogFragment, errorReporterProvider.get());
      PlayerEntryDialogFragmentInjector.setNetworkConnectivityMonitor(playerEntryDialogFragment, connectivityProvider.get());
      return playerEntryDialogFragment;
    }

    private PlayerSubcomponentImpl3(PlayerEntryDialogFragment playerEntryDialogFragment) {
    }
  }

  private final class PlayerSubcomponentBuilder2 implements PlayerControlsFragmentModule.Subcomponent.Factory {
    @Override
    public PlayerControlsFragmentModule.Subcomponent create(PayPerViewPlayerDialog payPerViewPlayerDialog) {
      Preconditions.checkNotNull(payPerViewPlayerDialog);
      return new PlayerSubcomponentImpl2(payPerViewPlayerDialog);
    }
  }

  private final class PlayerSubcomponentImpl2 implements PlayerControlsFragmentModule.Subcomponent {
    @Override
    public void inject(PayPerViewPlayerDialog instance) {
      injectMembers(instance);
    }

    /**
     * PayPerViewPlayerDialog's injector sets four values: ViewModelFactory, ErrorReporter,
     * connectivity monitor and analytics tracker, but not SessionPrefs.
     */
    private PayPerViewPlayerDialog injectMembers(PayPerViewPlayerDialog payPerViewPlayerDialog) {
      PayPerViewPlayerDialogInjector.injectViewModelFactory(payPerViewPlayerDialog, viewModelFactoryProvider.get());
      PayPerViewPlayerDialogInjector.setErrorReporter(payPerViewPlayerDialog, errorReporterProvider.get());
      PayPerViewPlayerDialogInjector.setNetworkConnectivityMonitor(payPerViewPlayerDialog, connectivityProvider.get());
      PayPerViewPlayerDialogInjector.setAnalyticsTracker(payPerViewPlayerDialog, analyticsProvider.get());
      return payPerViewPlayerDialog;
    }

    private PlayerSubcomponentImpl2(PayPerViewPlayerDialog payPerViewPlayerDialog) {
    }
  }

  private final class PlayerSubcomponentBuilder implements PlayerSettingsFragmentModule.Subcomponent.Factory {
    @Override
    public PlayerSettingsFragmentModule.Subcomponent create(PayPerViewPlayerFragment payPerViewPlayerFragment) {
      Preconditions.checkNotNull(payPerViewPlayerFragment);
      return new PlayerSubcomponentImpl(payPerViewPlayerFragment);
    }
  }

  private final class PlayerSubcomponentImpl implements PlayerSettingsFragmentModule.Subcomponent {
    @Override
    public void inject(PayPerViewPlayerFragment instance) {
      injectMembers(instance);
    }

    /**
     * PayPerViewPlayerFragment uses only the four base fragment values.
     */
    private PayPerViewPlayerFragment injectMembers(PayPerViewPlayerFragment payPerViewPlayerFragment) {
      BaseFragmentInjector.injectViewModelFactory(payPerViewPlayerFragment, viewModelFactoryProvider.get());
      BaseFragmentInjector.setErrorReporter(payPerViewPlayerFragment, errorReporterProvider.get());
      BaseFragmentInjector.setAnalyticsTracker(payPerViewPlayerFragment, analyticsProvider.get());
      BaseFragmentInjector.setSessionPrefs(payPerViewPlayerFragment, preferencesProvider.get());
      return payPerViewPlayerFragment;
    }

    private PlayerSubcomponentImpl(PayPerViewPlayerFragment payPerViewPlayerFragment) {
    }
  }

  private final class FragmentSubcomponentBuilder2 implements NewsFragmentModule.Subcomponent.Factory {
    @Override
    public NewsFragmentModule.Subcomponent create(SportsFragment sportsFragment) {
      Preconditions.checkNotNull(sportsFragment);
      return new FragmentSubcomponentImpl2(sportsFragment);
    }
  }

  private final class FragmentSubcomponentImpl2 implements NewsFragmentModule.Subcomponent {
    @Override
    public void inject(SportsFragment instance) {
      injectMembers(instance);
    }

    /**
     * SportsFragment uses only the four base fragment values.
     */
    private SportsFragment injectMembers(SportsFragment newsFragment) {
      BaseFragmentInjector.injectViewModelFactory(newsFragment, viewModelFactoryProvider.get());
      BaseFragmentInjector.setErrorReporter(newsFragment, errorReporterProvider.get());
      BaseFragmentInjector.setAnalyticsTracker(newsFragment, analyticsProvider.get());
      BaseFragmentInjector.setSessionPrefs(newsFragment, preferencesProvider.get());
      return newsFragment;
    }

    private FragmentSubcomponentImpl2(SportsFragment sportsFragment) {
    }
  }

  private final class FragmentSubcomponentBuilder implements ProfileFragmentModule.Subcomponent.Factory {
    @Override
    public ProfileFragmentModule.Subcomponent create(ScheduleFragment scheduleFragment) {
      Preconditions.checkNotNull(scheduleFragment);
      return new FragmentSubcomponentImpl(scheduleFragment);
    }
  }

  private final class FragmentSubcomponentImpl implements ProfileFragmentModule.Subcomponent {
    @Override
    public void inject(ScheduleFragment instance) {
      injectMembers(instance);
    }

    /**
     * ScheduleFragment uses only the four base fragment values.
     */
    private ScheduleFragment injectMembers(ScheduleFragment scheduleFragment) {
      BaseFragmentInjector.injectViewModelFactory(scheduleFragment, viewModelFactoryProvider.get());
      BaseFragmentInjector.setErrorReporter(scheduleFragment, errorReporterProvider.get());
      BaseFragmentInjector.setAnalyticsTracker(scheduleFragment, analyticsProvider.get());
      BaseFragmentInjector.setSessionPrefs(scheduleFragment, preferencesProvider.get());
      return scheduleFragment;
    }

    private FragmentSubcomponentImpl(ScheduleFragment scheduleFragment) {
    }
  }

  private final class ServiceSubcomponentBuilder implements MessagingServiceModule.Subcomponent.Factory {
    @Override
    public MessagingServiceModule.Subcomponent create(AppFirebaseMessagingService messagingService) {
      Preconditions.checkNotNull(messagingService);
      return new ServiceSubcomponentImpl(messagingService);
    }
  }

  private final class ServiceSubcomponentImpl implements MessagingServiceModule.Subcomponent {
    @Override
    public void inject(AppFirebaseMessagingService instance) {
      injectMembers(instance);
    }

    /**
     * The messaging service receives only the cached UbiquityRepository, the same object SportApp
     * holds.
     */
    private AppFirebaseMessagingService injectMembers(AppFirebaseMessagingService messagingService) {
      AppFirebaseMessagingServiceInjector.setUbiquityRepository(messagingService, ubiquityRepositoryProvider.get());
      return messagingService;
    }

    private ServiceSubcomponentImpl(AppFirebaseMessagingService messagingService) {
    }
  }

  /**
   * Collects the two caller-supplied inputs; the FirebaseModule cannot be set and is created
   * inside build.
   */
  private static final class Builder implements AppComponent.Builder {
    private Application application;

    private NetworkModule networkModule;

    @Override
    public AppComponent.Builder setApplication(Application application) {
      // Interface method that delegates to bindApplication, so both names set the same field.
      return bindApplication(application);
    }

    public Builder bindApplication(Application application) {
      // Rejects null at once with NullPointerException, so a null Application never reaches build.
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public AppComponent.Builder setModule(NetworkModule networkModule) {
      // Interface method that delegates to bindModule, so both names set the same field.
      return bindModule(networkModule);
    }

    public Builder bindModule(NetworkModule module) {
      // Rejects a null module at once, just as bindApplication does.
      this.networkModule = Preconditions.checkNotNull(module);
      return this;
    }

    @Override
    public AppComponent build() {
      // build throws IllegalStateException if either input was never set, before any provider is
      // wired.
      Preconditions.checkBuilderRequirement(application, Application.class);
      Preconditions.checkBuilderRequirement(networkModule, NetworkModule.class);
      // Passes the NetworkModule twice, as networkModule and boundNetworkModule, plus a new
      // FirebaseModule; each build call makes a separate component with its own cached instances.
      return new AppComponentImpl(new FirebaseModule(), networkModule, application, networkModule);
    }
  }
}
