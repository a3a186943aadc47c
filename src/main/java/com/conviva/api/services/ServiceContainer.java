/*
 * Collects the seven platform services that the rest of the code obtains through getters.
 * Construction is all-or-nothing: if any argument is null, no service is stored and every getter
 * returns null. Callers therefore check isReady before using any service.
 */
package com.conviva.api.services;

/**
 * Holds the platform services; it is ready only when every service was given.
 */
public class ServiceContainer {
    private RateProvider     rateProvider     = null;
    private TaskFactory      taskFactory      = null;
    private HttpSender       httpSender       = null;
    private Reporter         reporter         = null;
    private DeviceInfo       deviceInfo       = null;
    private Logger          logger           = null;
    private DeviceStateProbe deviceStateProbe = null;
    /**
     * Volatile so that threads other than the constructing one see the value; it is written only
     * in the constructor.
     */
    private volatile boolean ready            = false;

    public ServiceContainer(RateProvider prov,
                            TaskFactory tf,
                            HttpSender httpSender,
                            Reporter reporter,
                            DeviceInfo devinfo,
                            Logger logger,
                            DeviceStateProbe devStateProbe) {
        // One null argument is enough to discard all seven services, even the non-null ones.
        if (prov == null || tf == null || httpSender == null || reporter == null || devinfo == null  || logger == null || devStateProbe == null) {
            ready = false;
        } else {
            rateProvider = prov;
            taskFactory  = tf;
            this.httpSender = httpSender;
            this.reporter   = reporter;
            deviceInfo      = devinfo;
            this.logger     = logger;
            deviceStateProbe = devStateProbe;
            ready = true;
        }
}

    public boolean isReady() { return ready; }

    public RateProvider getRateProvider() { return rateProvider; }
    public TaskFactory getTaskFactory() { return taskFactory; }
    public HttpSender getHttpSender() { return httpSender; }
    public Reporter getReporter() { return reporter; }
    public DeviceInfo getDeviceInfo() { return deviceInfo; }
    public Logger getLogger() { return logger; }
    public DeviceStateProbe getDeviceStateProbe() { return deviceStateProbe; }
}
