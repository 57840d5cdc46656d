/*
 * Answers the two storage queries with JPQL over the mapped entities, each in its own
 * EntityManager taken from the injected factory and closed before the call returns, so no
 * persistence context is shared between calls or threads. The entities handed back are therefore
 * detached.
 */
package org.kie.kogito.index.postgresql;

import java.util.List;
import java.util.function.Function;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;
import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

import org.kie.kogito.index.DataIndexStorageService;
import org.kie.kogito.index.postgresql.model.MilestoneEntity;
import org.kie.kogito.index.postgresql.model.NodeInstanceEntity;

/**
 * Reads the index from PostgreSQL, with an EntityManager of its own for each call.
 */
@ApplicationScoped
public class PostgreSqlStorageService implements DataIndexStorageService {

    private final EntityManagerFactory entityManagerFactory;

    @Inject
    public PostgreSqlStorageService(EntityManagerFactory entityManagerFactory) {
        this.entityManagerFactory = entityManagerFactory;
    }

    @Override
    public List<NodeInstanceEntity> getNodeInstances() {
        // Ordering by id gives clients a stable order; an empty table gives an empty list.
        return read(em -> em.createQuery("from NodeInstanceEntity order by id", NodeInstanceEntity.class).getResultList());
    }

    @Override
    public List<MilestoneEntity> getMilestones() {
        return read(em -> em.createQuery("from MilestoneEntity order by id", MilestoneEntity.class).getResultList());
    }

    /**
     * Runs one query and closes the EntityManager in finally, also when the query throws; whatever
     * the caller needs must be loaded inside the query, since lazy state cannot be read after
     * close.
     */
    private <T> T read(Function<EntityManager, T> query) {
        EntityManager em = entityManagerFactory.createEntityManager();
        try {
            return query.apply(em);
        } finally {
            em.close();
        }
    }
}
