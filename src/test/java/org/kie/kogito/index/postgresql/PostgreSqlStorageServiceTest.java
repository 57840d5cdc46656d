/*
 * Runs the whole application, writes the fixed test rows, then checks the storage layer directly
 * through the container. One test checks that both queries return the rows with every field
 * intact; the other checks that getReference hands back the listed proxy classes and fails late
 * for a missing id. Beans come from Arc, as this test class is not itself a bean.
 */
package org.kie.kogito.index.postgresql;

import static io.quarkus.runner.TestService.ENTER;
import static io.quarkus.runner.TestService.EXIT;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import io.quarkus.arc.Arc;
import io.quarkus.runner.TestService;

import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

import org.hibernate.ObjectNotFoundException;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.kie.kogito.index.DataIndexStorageService;
import org.kie.kogito.index.postgresql.model.MilestoneEntity;
import org.kie.kogito.index.postgresql.model.MilestoneEntity$HibernateProxy$CWC4GPxL;
import org.kie.kogito.index.postgresql.model.NodeInstanceEntity;
import org.kie.kogito.index.postgresql.model.NodeInstanceEntity$HibernateProxy$zYMeQufV;

class PostgreSqlStorageServiceTest {

    @BeforeAll
    static void start() throws Exception {
        TestService.start();
        TestService.insertRows();
    }

    @AfterAll
    static void stop() {
        TestService.stop();
    }

    @Test
    void storageReturnsTheRows() {
        DataIndexStorageService storage = Arc.container().instance(DataIndexStorageService.class).get();
        // Keyed by id, so the checks do not depend on any other rows in the table.
        Map<String, NodeInstanceEntity> nodes = storage.getNodeInstances().stream()
                .collect(Collectors.toMap(NodeInstanceEntity::getId, Function.identity()));
        NodeInstanceEntity start = nodes.get("test-node-1");
        assertEquals("Start", start.getName());
        assertEquals("1", start.getNodeId());
        assertEquals("StartNode", start.getType());
        // Compared as instants, so the zone the value comes back in does not matter.
        assertEquals(ENTER, start.getEnter().toInstant());
        assertEquals(EXIT, start.getExit().toInstant());
        assertEquals("process-1", start.getDefinitionId());
        // The null exit written for test-node-2 must read back as null.
        assertNull(nodes.get("test-node-2").getExit());
        Map<String, String> milestones = storage.getMilestones().stream()
                .collect(Collectors.toMap(MilestoneEntity::getId, MilestoneEntity::getStatus));
        assertEquals("COMPLETED", milestones.get("test-milestone-1"));
        assertEquals("ACTIVE", milestones.get("test-milestone-2"));
    }

    @Test
    void referencesAreThePreGeneratedProxies() {
        // A new EntityManager is used so no row is in its context yet; getReference returns the
        // entity itself, not a proxy, for a row already loaded there.
        EntityManager em = Arc.container().instance(EntityManagerFactory.class).get().createEntityManager();
        try {
            NodeInstanceEntity node = em.getReference(NodeInstanceEntity.class, "test-node-2");
            // Exact class match: the proxy must be the registered class.
            assertEquals(NodeInstanceEntity$HibernateProxy$zYMeQufV.class, node.getClass());
            // Reading a field loads the row by its id into the proxy.
            assertEquals("End", node.getName());
            MilestoneEntity milestone = em.getReference(MilestoneEntity.class, "test-milestone-1");
            assertEquals(MilestoneEntity$HibernateProxy$CWC4GPxL.class, milestone.getClass());
            assertEquals("Approval", milestone.getName());
            // getReference does not read the database, so a missing id fails only when the proxy
            // is first used, with ObjectNotFoundException.
            NodeInstanceEntity missing = em.getReference(NodeInstanceEntity.class, "no-such-node");
            assertThrows(ObjectNotFoundException.class, missing::getName);
        } finally {
            em.close();
        }
    }
}
