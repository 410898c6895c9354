/*
 * Holds one exercise choice that PlanParser reads from a map: a numeric id, a display name, a
 * description and a coefficient.
 */
package com.yolanda.cs10.service.plan;

/**
 * 锻炼计划对象
 *
 */
public class ExercisePlanItem {
    /**
     * Filled by Integer.parseInt from the map's id entry, so it is a plain int and never null.
     */
    private int id;
    private String name;
    private String description;
    private double coefficient;

    public int getId() {
        return id;
    }

    public void setCoefficient(double coefficient) {
        this.coefficient = coefficient;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
