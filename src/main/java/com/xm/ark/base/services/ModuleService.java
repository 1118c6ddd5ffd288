package com.xm.ark.base.services;

import com.xm.ark.support.services.SupportService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's service locator: each service interface with the implementation the SDK registers for it.
 */
public class ModuleService {

    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    static {
        register(ISupportService.class, new SupportService());
    }

    public static <T> void register(Class<T> type, T service) {
        SERVICES.put(type, service);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> type) {
        return (T) SERVICES.get(type);
    }
}
