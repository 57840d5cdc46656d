/*
 * Creates the single JPA EntityManagerFactory the storage service uses, with Hibernate started by
 * hand from a service registry. Connection settings come from MicroProfile Config, the schema is
 * updated to the two mapped entities at start, and lazy references use fixed proxy classes through
 * a custom ProxyFactoryFactory service. The registry, the metadata and the proxy factory depend on
 * one another, so a one-slot array carries the metadata into the service initiator, which
 * Hibernate calls only later.
 */
package org.kie.kogito.index.postgresql;

import io.quarkus.hibernate.orm.runtime.customized.QuarkusRuntimeProxyFactoryFactory;
import io.quarkus.hibernate.orm.runtime.proxies.PreGeneratedProxies;
import io.quarkus.hibernate.orm.runtime.proxies.ProxyDefinitions;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.enterprise.inject.Produces;
import javax.inject.Singleton;
import javax.persistence.EntityManagerFactory;

import org.eclipse.microprofile.config.Config;
import org.eclipse.microprofile.config.ConfigProvider;
import org.hibernate.boot.Metadata;
import org.hibernate.boot.MetadataSources;
import org.hibernate.boot.registry.StandardServiceInitiator;
import org.hibernate.boot.registry.StandardServiceRegistry;
import org.hibernate.boot.registry.StandardServiceRegistryBuilder;
import org.hibernate.bytecode.spi.ProxyFactoryFactory;
import org.hibernate.cfg.AvailableSettings;
import org.hibernate.proxy.HibernateProxy;
import org.hibernate.service.spi.ServiceRegistryImplementor;
import org.kie.kogito.index.postgresql.model.AbstractEntity;
import org.kie.kogito.index.postgresql.model.AbstractEntity$HibernateProxy$0ATSl6Hm;
import org.kie.kogito.index.postgresql.model.MilestoneEntity;
import org.kie.kogito.index.postgresql.model.MilestoneEntity$HibernateProxy$CWC4GPxL;
import org.kie.kogito.index.postgresql.model.NodeInstanceEntity;
import org.kie.kogito.index.postgresql.model.NodeInstanceEntity$HibernateProxy$zYMeQufV;

/**
 * Builds the Hibernate EntityManagerFactory of the index from the quarkus.datasource settings. Lazy
 * references are made from the pre-generated proxy classes, as Quarkus makes them.
 */
@Singleton
public class EntityManagerFactoryProducer {

    /**
     * Singleton scope means the factory and its connections are built once, when it is first
     * injected.
     */
    @Produces
    @Singleton
    public EntityManagerFactory entityManagerFactory() {
        Config config = ConfigProvider.getConfig();
        Map<String, Object> settings = new HashMap<>();
        // getValue throws if any of the three datasource keys is missing, so startup fails instead
        // of connecting with defaults.
        settings.put(AvailableSettings.URL, config.getValue("quarkus.datasource.jdbc.url", String.class));
        settings.put(AvailableSettings.USER, config.getValue("quarkus.datasource.username", String.class));
        settings.put(AvailableSettings.PASS, config.getValue("quarkus.datasource.password", String.class));
        // update creates missing tables and columns for the mapped entities and drops nothing; the
        // test rows are written into the nodes and milestones tables made this way.
        settings.put(AvailableSettings.HBM2DDL_AUTO, "update");

        // Maps each entity class name to its proxy class name and the single interface that proxy
        // implements; ProxyDefinitions reads this map when the service starts.
        PreGeneratedProxies preGeneratedProxies = new PreGeneratedProxies();
        addProxy(preGeneratedProxies, AbstractEntity.class, AbstractEntity$HibernateProxy$0ATSl6Hm.class);
        addProxy(preGeneratedProxies, MilestoneEntity.class, MilestoneEntity$HibernateProxy$CWC4GPxL.class);
        addProxy(preGeneratedProxies, NodeInstanceEntity.class, NodeInstanceEntity$HibernateProxy$zYMeQufV.class);

        // The proxy definitions need the metadata, which needs the registry: the registry starts the
        // proxy factory service only once the session factory asks for it, after the metadata is built.
        Metadata[] metadata = new Metadata[1];
        // The added initiator takes the place of Hibernate's own ProxyFactoryFactory service, so
        // proxies come from the classes listed above.
        StandardServiceRegistry registry = new StandardServiceRegistryBuilder()
                .applySettings(settings)
                .addInitiator(new StandardServiceInitiator<ProxyFactoryFactory>() {
                    @Override
                    public ProxyFactoryFactory initiateService(Map configurationValues, ServiceRegistryImplementor registry) {
                        // The slot is read when the service is started, not when the initiator is
                        // made; an array is used because the anonymous class can capture only an
                        // effectively final local, and the metadata is assigned after this class
                        // is created.
                        return new QuarkusRuntimeProxyFactoryFactory(
                                ProxyDefinitions.createFromMetadata(metadata[0], preGeneratedProxies));
                    }

                    @Override
                    public Class<ProxyFactoryFactory> getServiceInitiated() {
                        // Tells the registry which service role this initiator fills.
                        return ProxyFactoryFactory.class;
                    }
                })
                .build();
        // Only these two entities are mapped; a new entity must be added here and also given a
        // proxy entry above, as proxies are looked up in that map by entity name.
        metadata[0] = new MetadataSources(registry)
                .addAnnotatedClass(NodeInstanceEntity.class)
                .addAnnotatedClass(MilestoneEntity.class)
                .buildMetadata();
        // The SessionFactory is itself an EntityManagerFactory, so it is returned as it is.
        return metadata[0].buildSessionFactory();
    }

    private static void addProxy(PreGeneratedProxies proxies, Class<?> entity, Class<?> proxy) {
        // Keyed by the entity's fully qualified name, and each proxy is declared to implement only
        // HibernateProxy; calling again for the same entity replaces its entry.
        proxies.getProxies().put(entity.getName(), new PreGeneratedProxies.ProxyClassDetailsHolder(proxy.getName(),
                Set.of(HibernateProxy.class.getName())));
    }
}
