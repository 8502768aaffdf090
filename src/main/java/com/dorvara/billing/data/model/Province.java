/*
 * Pairs a province id with a name, and toString returns the name so widgets that render items by
 * toString show it.
 */
package com.dorvara.billing.data.model;

public class Province {

    private String id;

    private String name;

    public Province(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
