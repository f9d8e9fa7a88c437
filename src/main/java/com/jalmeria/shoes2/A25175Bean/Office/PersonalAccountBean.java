/*
 * Holds every pay figure of one month as a separate string field with only a getter, so values
 * reach callers exactly as stored and read null when absent. Nothing here computes or checks one
 * figure from the others; any total shown beside its parts is taken as given.
 */
package com.jalmeria.shoes2.A25175Bean.Office;

/**
 * One employee's pay for a month: totals, allowances, deductions and bonuses, as numeric strings.
 */
public class PersonalAccountBean {
    /**
     * Summing these strings as double can add rounding noise: 0.1 plus 0.2 gives
     * 0.30000000000000004, while new BigDecimal("0.1").add(new BigDecimal("0.2")) gives 0.3.
     */
    private String realSalary;
    private String sumsalary;
    private String social;
    private String fund;
    private String oversalary;
    private String monthTopAmount;
    private String travelExpenses;
    private String dinner;
    private String houseSubsidy;
    private String mealSubsidy;
    private String newsletterSubsidy;
    private String trafficSubsidy;
    private String overdurationVal;
    private String overhourVal;
    private String other;
    /**
     * Passing any of these fields to new BigDecimal or Double.parseDouble while it is null throws
     * NullPointerException, so parsing code needs a null check first.
     */
    private String absenteeism;
    private String earlyamount;
    private String lateamount;
    private String leak;
    private String leave;
    private String monthLastAmount;
    private String otherDeduction;
    /**
     * rent, water and electricity are separate strings; combining them for display requires
     * parsing each one.
     */
    private String rent;
    private String water;
    private String electricity;
    private String documentaryCommission;
    private String salesCommission;
    /**
     * fullMonth through otherBonus are independent strings; no field here stores their sum.
     */
    private String fullMonth;
    private String fullQuarter;
    private String ondutyFull;
    private String ondutyHalf;
    private String seniorityAward;
    private String otherBonus;

    public String getRealSalary() {
        return realSalary;
    }

    public String getSumsalary() {
        return sumsalary;
    }

    public String getSocial() {
        return social;
    }

    public String getFund() {
        return fund;
    }

    public String getOversalary() {
        return oversalary;
    }

    public String getMonthTopAmount() {
        return monthTopAmount;
    }

    public String getTravelExpenses() {
        return travelExpenses;
    }

    public String getDinner() {
        return dinner;
    }

    public String getHouseSubsidy() {
        return houseSubsidy;
    }

    public String getMealSubsidy() {
        return mealSubsidy;
    }

    public String getNewsletterSubsidy() {
        return newsletterSubsidy;
    }

    public String getTrafficSubsidy() {
        return trafficSubsidy;
    }

    public String getOverdurationVal() {
        return overdurationVal;
    }

    public String getOverhourVal() {
        return overhourVal;
    }

    public String getOther() {
        return other;
    }

    public String getAbsenteeism() {
        return absenteeism;
    }

    public String getEarlyamount() {
        return earlyamount;
    }

    public String getLateamount() {
        return lateamount;
    }

    public String getLeak() {
        return leak;
    }

    public String getLeave() {
        return leave;
    }

    public String getMonthLastAmount() {
        return monthLastAmount;
    }

    public String getOtherDeduction() {
        return otherDeduction;
    }

    public String getRent() {
        return rent;
    }

    public String getWater() {
        return water;
    }

    public String getElectricity() {
        return electricity;
    }

    public String getDocumentaryCommission() {
        return documentaryCommission;
    }

    public String getSalesCommission() {
        return salesCommission;
    }

    public String getFullMonth() {
        return fullMonth;
    }

    public String getFullQuarter() {
        return fullQuarter;
    }

    public String getOndutyFull() {
        return ondutyFull;
    }

    public String getOndutyHalf() {
        return ondutyHalf;
    }

    public String getSeniorityAward() {
        return seniorityAward;
    }

    public String getOtherBonus() {
        return otherBonus;
    }
}
