/*
 * Tells whether something is ready; TaskFactory returns one per task.
 */
package com.conviva.api.services;

public interface ReadinessCheck {
    boolean isReady();
}
