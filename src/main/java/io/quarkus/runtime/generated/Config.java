package io.quarkus.runtime.generated;

import io.quarkus.runtime.LiveReloadConfig;
import io.quarkus.runtime.ThreadPoolConfig;
import io.quarkus.runtime.configuration.ConfigInstantiator;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.vertx.core.runtime.config.VertxConfiguration;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;

import java.lang.reflect.Method;

import org.eclipse.microprofile.config.ConfigProvider;

/**
 * The config roots the startup tasks read. readConfig() fills them from the installed config, so it
 * must run after the config is registered and before the first task.
 */
public class Config {

    public static volatile HttpBuildTimeConfig HttpBuildTimeConfig;
    public static volatile HttpConfiguration HttpConfiguration_2;
    public static volatile LiveReloadConfig LiveReloadConfig_2;
    public static volatile ShutdownConfig ShutdownConfig;
    public static volatile VertxConfiguration VertxConfiguration;
    public static volatile ThreadPoolConfig ThreadPoolConfig;

    public static void readConfig() {
        // ConfigInstantiator takes the prefix from the class name, which gives "quarkus.http-build-time"
        // here, so its private variant is called with the prefix of the root.
        HttpBuildTimeConfig = handleObject("quarkus.http", new HttpBuildTimeConfig());
        HttpConfiguration_2 = ConfigInstantiator.handleObject(HttpConfiguration::new);
        LiveReloadConfig_2 = ConfigInstantiator.handleObject(LiveReloadConfig::new);
        ShutdownConfig = ConfigInstantiator.handleObject(ShutdownConfig::new);
        VertxConfiguration = ConfigInstantiator.handleObject(VertxConfiguration::new);
        ThreadPoolConfig = ConfigInstantiator.handleObject(ThreadPoolConfig::new);
    }

    public static <T> T handleObject(String prefix, T o) {
        try {
            Method handleObject = ConfigInstantiator.class.getDeclaredMethod("handleObject", String.class, Object.class,
                    io.smallrye.config.SmallRyeConfig.class);
            handleObject.setAccessible(true);
            handleObject.invoke(null, prefix, o, ConfigProvider.getConfig());
            return o;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
