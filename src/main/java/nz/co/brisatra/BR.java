/*
 * Compile-time int constants, so each use is inlined. Ids rise by one from _all at 0 in
 * alphabetical order, except telemetryEnabled, which sits last at 39.
 */
package nz.co.brisatra;

/**
 * Data binding variable ids (generated shape). The numbers are the ones the binding classes and view
 * models compare and notify with, as listed in DataBinderMapperImpl.
 */
public class BR {
  /**
   * Zero is the id that means every property changed; AccountFragmentBindingImpl treats it as a
   * reason to reread its whole model.
   */
  public static final int _all = 0;

  public static final int activity = 1;

  public static final int appReviewTestMode = 2;

  public static final int castLocation = 3;

  public static final int centerLogoRes = 4;

  public static final int closeHandler = 5;

  public static final int customPPVCard = 6;

  public static final int emailValid = 7;

  public static final int forceLocationEnabled = 8;

  public static final int hveViewModel = 9;

  public static final int ignoreIsLive = 10;

  public static final int item = 11;

  public static final int leftLogoRes = 12;

  public static final int mediaItemViewModel = 13;

  public static final int mobileStreamingEnabled = 14;

  public static final int orbisTestConfigData = 15;

  public static final int orbisTestOffline = 16;

  public static final int outageUrl = 17;

  public static final int playerPageViewModel = 18;

  public static final int playerViewModel = 19;

  public static final int portraitOnly = 20;

  /**
   * AccountFragmentBindingImpl.setVariable maps this id to its Navigator.
   */
  public static final int presenter = 21;

  public static final int progress = 22;

  public static final int radioChecked = 23;

  public static final int rightLogoRes = 24;

  public static final int selectedChannel = 25;

  public static final int serviceMessageViewmodel = 26;

  public static final int showEmptyRails = 27;

  public static final int showErrorMessages = 28;

  public static final int showPayPerViewTab = 29;

  public static final int showScheduleTab = 30;

  public static final int sportTransparentToolbar = 31;

  public static final int stage = 32;

  public static final int ubiquityRegEnabled = 33;

  public static final int useLocation = 34;

  public static final int useSampleData = 35;

  public static final int valid = 36;

  /**
   * viewModel and viewmodel differ only in case and are separate ids. AccountFragmentBindingImpl
   * takes its SettingsViewModel under viewModel.
   */
  public static final int viewModel = 37;

  public static final int viewmodel = 38;

  /**
   * AccountFragmentBindingImpl listens for this id to update only its switch.
   */
  public static final int telemetryEnabled = 39;
}
