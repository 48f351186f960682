/*
 * Implements ExtendedLifecycleListener without declaring any members of its own.
 */
package services;

import app.analytics.api.ExtendedLifecycleListener;

public class ServiceImpl2 implements ExtendedLifecycleListener {
}
