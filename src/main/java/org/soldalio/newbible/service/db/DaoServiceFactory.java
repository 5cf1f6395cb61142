/*
 * Creates each service lazily by reflection on its class and caches it in the map. The method is
 * synchronized, so concurrent first calls for one class get the same instance.
 */
package org.soldalio.newbible.service.db;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out one instance of each database service.
 */
public class DaoServiceFactory {

    private static final DaoServiceFactory instance = new DaoServiceFactory();
    private final Map<Class<?>, Object> services = new HashMap<>();

    public static DaoServiceFactory getInstance() {
        return instance;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T getService(Class<T> serviceClass) {
        Object service = services.get(serviceClass);
        if (service == null) {
            try {
                // Needs an accessible no-argument constructor. On failure the error is wrapped and
                // nothing is cached, so a later call tries again.
                service = serviceClass.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            services.put(serviceClass, service);
        }
        return (T) service;
    }
}
