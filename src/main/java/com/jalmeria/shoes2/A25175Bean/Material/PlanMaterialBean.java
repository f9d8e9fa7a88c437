package com.jalmeria.shoes2.A25175Bean.Material;

/**
 * The materials of one process of a plan (emp/process/getPlanMaterial). No screen reads it yet.
 */
public class PlanMaterialBean {
}
