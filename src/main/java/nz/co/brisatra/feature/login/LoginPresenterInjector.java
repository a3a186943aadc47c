/*
 * Writes a Gson into a LoginRepository's parser field after construction.
 */
package nz.co.brisatra.feature.login;

import com.google.gson.Gson;

public final class LoginPresenterInjector {
  public static void injectGson(LoginRepository instance, Gson gson) {
    instance.parser = gson;
  }
}
