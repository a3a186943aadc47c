/*
 * Wraps a runnable, timeout and debug name into a task whose readiness can be queried.
 */
package com.conviva.api.services;

public interface TaskFactory {
    ReadinessCheck createTask(Runnable runnable, int timeout, String dbgname);
}
