/*
 * Nests the AndroidInjector subcomponent and factory interfaces that perform member injection for
 * a MainActivity.
 */
package nz.co.brisatra.di.module;

import dagger.android.AndroidInjector;

import nz.co.brisatra.view.MainActivity;

/**
 * Provides the subcomponent for the MainActivity.
 */
public abstract class MainActivityModule {

  public interface Subcomponent extends AndroidInjector<MainActivity> {
    interface Factory extends AndroidInjector.Factory<MainActivity> {
    }
  }

}
