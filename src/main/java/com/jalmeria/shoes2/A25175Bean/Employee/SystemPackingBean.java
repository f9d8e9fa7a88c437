/*
 * Holds a flat set of configuration values, almost all as Strings, with one int and one
 * List<Integer>, each read and written only through its getter and setter. No method interprets,
 * parses or validates a value, so what any setting means is decided by the code that reads and
 * compares these strings. Unset String and List fields read as null and the int reads as 0. Field
 * order carries no meaning: tradePrice is declared after its accessors and still resolves.
 */
package com.jalmeria.shoes2.A25175Bean.Employee;

import java.util.List;

public class SystemPackingBean {

    /**
     * String settings compared with equals match only on exact text, so "1" and "01" or "true" and
     * "TRUE" differ unless the reader normalises them.
     */
    private String warehouse;
    private String planKey;
    private String midNumber;
    /**
     * date is stored as text with no parsing or format check, so any comparison on it is a string
     * comparison.
     */
    private String date;
    /**
     * limit is text, not a number; using it as a count needs Integer.parseInt, which throws
     * NumberFormatException on null or non-numeric text.
     */
    private String limit;
    /**
     * The only int scalar in the class, so an unset value reads as 0 rather than null and cannot
     * be told apart from an explicit 0.
     */
    private int order_auto_print;
    private String jumpSend;
    private String processUnitUpdate;
    private String selfStockInType;
    private String selfStockOutType;
    private String scanFree;
    private String scanSaleOut;
    private String scanInSelWare;
    private String stockInAfterProcess;
    private String basicPack;
    private String defaultPack;
    private String useinstall;
    private String banMobileOtherOut;
    private String categoryNeed;
    private String autoPrintBagging;
    private String autoPrintFilter;
    private String apFilterList;
    private String banProcessIn;
    private String processCodeCompleteIn;
    private String banCancelAfter;
    private String waitStock;
    private String planRateEdit;
    private String customerPass;
    private String custPassword;
    /**
     * price1, price2 and tradePrice are text like the rest, so arithmetic on them must parse
     * first, e.g. new BigDecimal(getPrice1()), which throws on null.
     */
    private String price1;
    private String price2;
    /**
     * Stored by reference: getUnitSet returns the same object setUnitSet received, so a change
     * made through either side shows in both, and it stays null until set.
     */
    private List<Integer> unitSet;
    private String defaultUnit;
    private String passed;
    private String planValue;
    private String purchaseAddState;

    /**
     * These accessors sit above the field they use; this compiles because a field is in scope
     * across the whole class body wherever it is declared.
     */
    public String getTradePrice() {
        return tradePrice;
    }

    public void setTradePrice(String tradePrice) {
        this.tradePrice = tradePrice;
    }

    private String tradePrice;

    public String getWarehouse() {
        return warehouse;
    }

    public void setWarehouse(String warehouse) {
        this.warehouse = warehouse;
    }

    public String getPlanKey() {
        return planKey;
    }

    public void setPlanKey(String planKey) {
        this.planKey = planKey;
    }

    public String getMidNumber() {
        return midNumber;
    }

    public void setMidNumber(String midNumber) {
        this.midNumber = midNumber;
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * The underscores carry over into the bean property name order_auto_print, so anything that
     * maps by accessor name sees that spelling, not a camel-case one.
     */
    public int getOrder_auto_print() {
        return order_auto_print;
    }

    public void setOrder_auto_print(int order_auto_print) {
        this.order_auto_print = order_auto_print;
    }

    public String getJumpSend() {
        return jumpSend;
    }

    public void setJumpSend(String jumpSend) {
        this.jumpSend = jumpSend;
    }

    public String getProcessUnitUpdate() {
        return processUnitUpdate;
    }

    public void setProcessUnitUpdate(String processUnitUpdate) {
        this.processUnitUpdate = processUnitUpdate;
    }

    public String getSelfStockInType() {
        return selfStockInType;
    }

    public void setSelfStockInType(String selfStockInType) {
        this.selfStockInType = selfStockInType;
    }

    public String getSelfStockOutType() {
        return selfStockOutType;
    }

    public void setSelfStockOutType(String selfStockOutType) {
        this.selfStockOutType = selfStockOutType;
    }

    public String getScanFree() {
        return scanFree;
    }

    public void setScanFree(String scanFree) {
        this.scanFree = scanFree;
    }

    public String getScanSaleOut() {
        return scanSaleOut;
    }

    public void setScanSaleOut(String scanSaleOut) {
        this.scanSaleOut = scanSaleOut;
    }

    public String getScanInSelWare() {
        return scanInSelWare;
    }

    public void setScanInSelWare(String scanInSelWare) {
        this.scanInSelWare = scanInSelWare;
    }

    public String getStockInAfterProcess() {
        return stockInAfterProcess;
    }

    public void setStockInAfterProcess(String stockInAfterProcess) {
        this.stockInAfterProcess = stockInAfterProcess;
    }

    public String getBasicPack() {
        return basicPack;
    }

    public void setBasicPack(String basicPack) {
        this.basicPack = basicPack;
    }

    public String getDefaultPack() {
        return defaultPack;
    }

    public void setDefaultPack(String defaultPack) {
        this.defaultPack = defaultPack;
    }

    public String getUseinstall() {
        return useinstall;
    }

    public void setUseinstall(String useinstall) {
        this.useinstall = useinstall;
    }

    public String getBanMobileOtherOut() {
        return banMobileOtherOut;
    }

    public void setBanMobileOtherOut(String banMobileOtherOut) {
        this.banMobileOtherOut = banMobileOtherOut;
    }

    public String getCategoryNeed() {
        return categoryNeed;
    }

    public void setCategoryNeed(String categoryNeed) {
        this.categoryNeed = categoryNeed;
    }

    public String getAutoPrintBagging() {
        return autoPrintBagging;
    }

    public void setAutoPrintBagging(String autoPrintBagging) {
        this.autoPrintBagging = autoPrintBagging;
    }

    public String getAutoPrintFilter() {
        return autoPrintFilter;
    }

    public void setAutoPrintFilter(String autoPrintFilter) {
        this.autoPrintFilter = autoPrintFilter;
    }

    public String getApFilterList() {
        return apFilterList;
    }

    public void setApFilterList(String apFilterList) {
        this.apFilterList = apFilterList;
    }

    public String getBanProcessIn() {
        return banProcessIn;
    }

    public void setBanProcessIn(String banProcessIn) {
        this.banProcessIn = banProcessIn;
    }

    public String getProcessCodeCompleteIn() {
        return processCodeCompleteIn;
    }

    public void setProcessCodeCompleteIn(String processCodeCompleteIn) {
        this.processCodeCompleteIn = processCodeCompleteIn;
    }

    public String getBanCancelAfter() {
        return banCancelAfter;
    }

    public void setBanCancelAfter(String banCancelAfter) {
        this.banCancelAfter = banCancelAfter;
    }

    public String getWaitStock() {
        return waitStock;
    }

    public void setWaitStock(String waitStock) {
        this.waitStock = waitStock;
    }

    public String getPlanRateEdit() {
        return planRateEdit;
    }

    public void setPlanRateEdit(String planRateEdit) {
        this.planRateEdit = planRateEdit;
    }

    public String getCustomerPass() {
        return customerPass;
    }

    public void setCustomerPass(String customerPass) {
        this.customerPass = customerPass;
    }

    public String getCustPassword() {
        return custPassword;
    }

    public void setCustPassword(String custPassword) {
        this.custPassword = custPassword;
    }

    public String getPrice1() {
        return price1;
    }

    public void setPrice1(String price1) {
        this.price1 = price1;
    }

    public String getPrice2() {
        return price2;
    }

    public void setPrice2(String price2) {
        this.price2 = price2;
    }

    /**
     * Can return null when nothing was set, so check before iterating; Integer elements can also
     * be null, and unboxing one into an int throws NullPointerException.
     */
    public List<Integer> getUnitSet() {
        return unitSet;
    }

    public void setUnitSet(List<Integer> unitSet) {
        this.unitSet = unitSet;
    }

    public String getDefaultUnit() {
        return defaultUnit;
    }

    public void setDefaultUnit(String defaultUnit) {
        this.defaultUnit = defaultUnit;
    }

    public String getPassed() {
        return passed;
    }

    public void setPassed(String passed) {
        this.passed = passed;
    }

    public String getPlanValue() {
        return planValue;
    }

    public void setPlanValue(String planValue) {
        this.planValue = planValue;
    }

    public String getPurchaseAddState() {
        return purchaseAddState;
    }

    public void setPurchaseAddState(String purchaseAddState) {
        this.purchaseAddState = purchaseAddState;
    }
}
