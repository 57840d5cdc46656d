package org.kie.kogito.index;

import java.util.List;

import org.kie.kogito.index.postgresql.model.MilestoneEntity;
import org.kie.kogito.index.postgresql.model.NodeInstanceEntity;

/**
 * The storage the GraphQL data fetchers read from.
 */
public interface DataIndexStorageService {

    List<NodeInstanceEntity> getNodeInstances();

    List<MilestoneEntity> getMilestones();
}
