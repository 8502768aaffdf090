/*
 * Plain mutable holder for an id, a name and a code, built with one of three constructors or
 * filled through setters; it carries no Gson annotations.
 */
package com.dorvara.billing.data.model;

public class Record {
    private String name;
    private String code;
    private Long id;

    public Record() {
    }

    public Record(Long id, String name, String code) {
        this.id = id;
        this.name = name;
        this.code = code;
    }

    /**
     * The parameter order is code then name, the reverse of the three-argument constructor, and id
     * stays null.
     */
    public Record(String code, String name) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public Long getId() {
        return id;
    }
}
