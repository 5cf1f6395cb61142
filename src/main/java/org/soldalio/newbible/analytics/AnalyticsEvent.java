/*
 * Names the events that AnalyticsModule.logEvent writes to the log by their enum name.
 */
package org.soldalio.newbible.analytics;

public enum AnalyticsEvent {
    AD_DO_LOAD
}
