/*
 * Pairs a service group reference with its display name, and toString returns the name so views
 * that render items through toString show only it.
 */
package com.dorvara.billing.data.model;

public class ServiceItem {

    private String groupRef;

    private String groupName;

    public ServiceItem(String groupRef, String groupName) {
        this.groupRef = groupRef;
        this.groupName = groupName;
    }

    public String getGroupRef() {
        return groupRef;
    }

    public String getGroupName() {
        return groupName;
    }

    @Override
    public String toString() {
        return groupName;
    }
}
