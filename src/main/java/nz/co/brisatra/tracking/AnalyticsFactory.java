/*
 * Builds AnalyticsTracker instances from a FirebaseAnalytics provider and a Gson provider; get()
 * delegates to provide(), which resolves both and passes them to the static newInstance, which
 * calls the AnalyticsTracker constructor.
 */
package nz.co.brisatra.tracking;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticsFactory implements Factory<AnalyticsTracker> {
  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  private final Provider<Gson> gsonProvider;

  public AnalyticsFactory(Provider<FirebaseAnalytics> firebaseAnalyticsProvider,
      Provider<Gson> gsonProvider) {
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public AnalyticsTracker get() {
    return provide();
  }

  public AnalyticsTracker provide() {
    // FirebaseAnalytics is obtained before Gson. A new tracker is constructed on each call, with
    // any sharing of the two dependencies decided by the providers.
    return newInstance(firebaseAnalyticsProvider.get(), gsonProvider.get());
  }

  public static AnalyticsFactory create(Provider<FirebaseAnalytics> firebaseAnalyticsProvider,
      Provider<Gson> gsonProvider) {
    return new AnalyticsFactory(firebaseAnalyticsProvider, gsonProvider);
  }

  /**
   * Provides a new instance of the {@code AnalyticsTracker} class.
   */
  public static AnalyticsTracker newInstance(FirebaseAnalytics firebaseAnalytics, Gson gson) {
    return new AnalyticsTracker(firebaseAnalytics, gson);
  }
}
