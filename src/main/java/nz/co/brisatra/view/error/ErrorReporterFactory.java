/*
 * A dagger Factory for ErrorReporter. It holds providers for the tracker and the session prefs and
 * asks both of them for a value on every get(), so each get() builds a separate ErrorReporter.
 * create() wraps the providers, and newInstance() builds a reporter from ready values without
 * going through any provider.
 */
package nz.co.brisatra.view.error;

import nz.co.brisatra.data.error.SessionPrefs;
import nz.co.brisatra.tracking.AnalyticsTracker;
import nz.co.brisatra.view.helper.ErrorReporter;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Factory for ErrorReporter, built from its constructor's dependencies on every get.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ErrorReporterFactory implements Factory<ErrorReporter> {
  private final Provider<AnalyticsTracker> trackingProvider;

  private final Provider<SessionPrefs> appSettingsProvider;

  public ErrorReporterFactory(Provider<AnalyticsTracker> trackingProvider, Provider<SessionPrefs> appSettingsProvider) {
    this.trackingProvider = trackingProvider;
    this.appSettingsProvider = appSettingsProvider;
  }

  @Override
  public ErrorReporter get() {
    // The tracker provider is asked first, then the prefs provider; nothing is cached between
    // calls.
    return newInstance(trackingProvider.get(), appSettingsProvider.get());
  }

  public static ErrorReporterFactory create(Provider<AnalyticsTracker> trackingProvider, Provider<SessionPrefs> appSettingsProvider) {
    return new ErrorReporterFactory(trackingProvider, appSettingsProvider);
  }

  public static ErrorReporter newInstance(AnalyticsTracker tracking, SessionPrefs appSettings) {
    // The tracker and prefs go to the constructor in that order.
    return new ErrorReporter(tracking, appSettings);
  }
}
