/*
 * Keeps the OSGi bundle context in a static field from start until stop, so getContext returns it
 * in between and null before start or after stop.
 */
package org.eclipse.rse.internal.services.files.cifs;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {

	private static BundleContext context;

	public static BundleContext getContext() {
		return context;
	}

	public void start(BundleContext bundleContext) throws Exception {
		context = bundleContext;
	}

	public void stop(BundleContext bundleContext) throws Exception {
		context = null;
	}
}
