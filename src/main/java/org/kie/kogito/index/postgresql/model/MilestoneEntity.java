/*
 * Maps one row of the milestones table to its id, name and status, as read by the storage service
 * and answered by the Milestones query.
 */
package org.kie.kogito.index.postgresql.model;

import java.util.Objects;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "milestones")
public class MilestoneEntity extends AbstractEntity {

    @Id
    private String id;
    private String name;
    private String status;

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Equality goes by id through getId, not the field, so a Hibernate proxy, being a subclass,
     * equals the loaded entity of the same row; two entities with null ids are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MilestoneEntity)) {
            return false;
        }
        return Objects.equals(getId(), ((MilestoneEntity) o).getId());
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing the id alone, giving 0 when it is null.
        return Objects.hashCode(getId());
    }
}
