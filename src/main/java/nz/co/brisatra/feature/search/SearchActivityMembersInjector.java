/*
 * Sets the view model factory on a SearchActivity by writing its package-visible viewModelFactory
 * field directly, with no null check.
 */
package nz.co.brisatra.feature.search;

import androidx.lifecycle.ViewModelProvider;

public final class SearchActivityMembersInjector {
  public static void injectViewModelFactory(SearchActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
