/*
 * Holds a single string in a package-private field that has a getter but no setter.
 */
package com.dorvara.billing.data.model;

public class Wrapper {
    String value;

    public String getValue() {
        return value;
    }
}
