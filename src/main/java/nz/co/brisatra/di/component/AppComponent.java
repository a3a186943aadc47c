/*
 * Declares what the app's dependency graph offers: inject fills the application's fields and
 * getEnvSettings hands out the environment config. The Builder takes the application and the
 * network module, and build returns the graph.
 */
package nz.co.brisatra.di.component;

import android.app.Application;

import nz.co.brisatra.SportApp;
import nz.co.brisatra.di.module.NetworkModule;
import nz.co.brisatra.util.EnvironmentConfig;

/**
 * The app's graph: injects the application and exposes the environment settings to the image
 * binding component. AppComponentImpl implements it; SportApp builds it through the Builder.
 */
public interface AppComponent {

  void inject(SportApp application);

  EnvironmentConfig getEnvSettings();

  interface Builder {
    Builder setApplication(Application application);

    Builder setModule(NetworkModule networkModule);

    AppComponent build();
  }
}
