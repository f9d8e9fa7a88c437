/*
 * Carries one stock-detail result as two parts: a single TotalBean of summary figures and a list
 * of ListBean rows, both reached through the outer getters. Callers fill it through setters and
 * read it back through getters, and no method computes, checks or converts anything. The totals
 * are not derived from the rows here, so keeping them in step is the job of whatever fills the
 * bean. Unset int fields read as 0 and unset String or List fields read as null, so readers must
 * tell zero from missing by field type.
 */
package com.jalmeria.shoes2.A25175Bean.Employee;

import java.util.List;

/**
 * A new instance holds null for both total and list until they are set, so getTotal().getUnitsum()
 * or iterating getList() on an unfilled bean throws NullPointerException.
 */
public class StockDetailBean {

    private TotalBean total;
    private List<ListBean> list;

    public TotalBean getTotal() {
        return total;
    }

    public void setTotal(TotalBean total) {
        this.total = total;
    }

    /**
     * Returns the stored list object itself, so adding or removing rows through the result changes
     * this bean's contents too.
     */
    public List<ListBean> getList() {
        return list;
    }

    /**
     * Keeps the caller's reference as given, so later changes the caller makes to that list show
     * up here; null is accepted.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested class, so it can be created as new StockDetailBean.TotalBean() without an
     * outer instance.
     */
    public static class TotalBean {

        /**
         * Counts are plain int: they read 0 both when truly zero and when never set, and a sum
         * past 2147483647 wraps to a negative number without error.
         */
        private int inamountsum;
        /**
         * Price-style totals are text rather than numbers, so arithmetic needs parsing first, e.g.
         * new BigDecimal(getInsumprice()); a null value throws NullPointerException and
         * non-numeric text throws NumberFormatException.
         */
        private String insumprice;
        private int editunitsum;
        private int outunitsum;
        private int unitsum;
        private int inpartssum;
        private int inunitsum;
        private int outpartssum;
        private int outamountsum;
        private int amountsum;
        private String outsumprice;
        private int editamountsum;
        /**
         * outmoney and outsumprice are separate fields with separate setters, so setting one
         * leaves the other unchanged.
         */
        private String outmoney;
        private int editpartssum;
        private String sumprice;
        private String editsumprice;

        public int getInamountsum() {
            return inamountsum;
        }

        public void setInamountsum(int inamountsum) {
            this.inamountsum = inamountsum;
        }

        public String getInsumprice() {
            return insumprice;
        }

        public void setInsumprice(String insumprice) {
            this.insumprice = insumprice;
        }

        public int getEditunitsum() {
            return editunitsum;
        }

        public void setEditunitsum(int editunitsum) {
            this.editunitsum = editunitsum;
        }

        public int getOutunitsum() {
            return outunitsum;
        }

        public void setOutunitsum(int outunitsum) {
            this.outunitsum = outunitsum;
        }

        public int getUnitsum() {
            return unitsum;
        }

        public void setUnitsum(int unitsum) {
            this.unitsum = unitsum;
        }

        public int getInpartssum() {
            return inpartssum;
        }

        public void setInpartssum(int inpartssum) {
            this.inpartssum = inpartssum;
        }

        public int getInunitsum() {
            return inunitsum;
        }

        public void setInunitsum(int inunitsum) {
            this.inunitsum = inunitsum;
        }

        public int getOutpartssum() {
            return outpartssum;
        }

        public void setOutpartssum(int outpartssum) {
            this.outpartssum = outpartssum;
        }

        public int getOutamountsum() {
            return outamountsum;
        }

        public void setOutamountsum(int outamountsum) {
            this.outamountsum = outamountsum;
        }

        public int getAmountsum() {
            return amountsum;
        }

        public void setAmountsum(int amountsum) {
            this.amountsum = amountsum;
        }

        public String getOutsumprice() {
            return outsumprice;
        }

        public void setOutsumprice(String outsumprice) {
            this.outsumprice = outsumprice;
        }

        public int getEditamountsum() {
            return editamountsum;
        }

        public void setEditamountsum(int editamountsum) {
            this.editamountsum = editamountsum;
        }

        public String getOutmoney() {
            return outmoney;
        }

        public void setOutmoney(String outmoney) {
            this.outmoney = outmoney;
        }

        public int getEditpartssum() {
            return editpartssum;
        }

        public void setEditpartssum(int editpartssum) {
            this.editpartssum = editpartssum;
        }

        public String getSumprice() {
            return sumprice;
        }

        public void setSumprice(String sumprice) {
            this.sumprice = sumprice;
        }

        public String getEditsumprice() {
            return editsumprice;
        }

        public void setEditsumprice(String editsumprice) {
            this.editsumprice = editsumprice;
        }
    }

    /**
     * Shares the simple name ListBean with the row type nested in SumRecordBean in the same
     * package, so references must qualify it as StockDetailBean.ListBean to pick this one.
     */
    public static class ListBean {

        private String cname;
        private String enumber;
        private String oremark;
        private String note;
        private String price;
        /**
         * out, valid and editable are ints with no range check, so any value is stored, and a row
         * where they were never set reads them as 0.
         */
        private int out;
        private String sinumber;
        private String wid;
        private int punit;
        private int valid;
        private String wname;
        private String type;
        private String oper;
        private String pnumber;
        private int srAmount;
        private int amount;
        private String cnumber;
        private String onumber;
        private int editable;
        private String size;
        /**
         * date is plain text that nothing here parses, so sorting rows by it compares strings,
         * which follows calendar order only if every value uses the same zero-padded layout.
         */
        private String date;
        private String code;
        private String color;
        private int stockUnit;
        private String ename;
        private int unit;
        /**
         * Identifiers id, pid, spid and wid are Strings here, while SumRecordBean.ListBean
         * declares pid, spid and wid as int, so copying between the two row types needs a
         * conversion such as Integer.parseInt.
         */
        private String id;
        private String pid;
        private String pname;
        private String pos;
        private String ppack;
        private String spid;
        private int srParts;
        private int srStateAmount;
        private int srStateParts;
        /**
         * The casing differs from srStateAmount and srStateParts; the accessors follow each
         * field's own spelling, giving bean properties srstateunit and srunit beside
         * srStateAmount, so any lookup by property name must use that exact case.
         */
        private int srstateunit;
        private int srunit;

        public String getCname() {
            return cname;
        }

        public void setCname(String cname) {
            this.cname = cname;
        }

        public String getEnumber() {
            return enumber;
        }

        public void setEnumber(String enumber) {
            this.enumber = enumber;
        }

        public String getOremark() {
            return oremark;
        }

        public void setOremark(String oremark) {
            this.oremark = oremark;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }


        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getOut() {
            return out;
        }

        public void setOut(int out) {
            this.out = out;
        }

        public String getSinumber() {
            return sinumber;
        }

        public void setSinumber(String sinumber) {
            this.sinumber = sinumber;
        }

        public String getWid() {
            return wid;
        }

        public void setWid(String wid) {
            this.wid = wid;
        }

        public int getPunit() {
            return punit;
        }

        public void setPunit(int punit) {
            this.punit = punit;
        }

        public int getValid() {
            return valid;
        }

        public void setValid(int valid) {
            this.valid = valid;
        }

        public String getWname() {
            return wname;
        }

        public void setWname(String wname) {
            this.wname = wname;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getOper() {
            return oper;
        }

        public void setOper(String oper) {
            this.oper = oper;
        }

        public String getPnumber() {
            return pnumber;
        }

        public void setPnumber(String pnumber) {
            this.pnumber = pnumber;
        }

        public int getSrAmount() {
            return srAmount;
        }

        public void setSrAmount(int srAmount) {
            this.srAmount = srAmount;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public String getCnumber() {
            return cnumber;
        }

        public void setCnumber(String cnumber) {
            this.cnumber = cnumber;
        }

        public String getOnumber() {
            return onumber;
        }

        public void setOnumber(String onumber) {
            this.onumber = onumber;
        }

        public int getEditable() {
            return editable;
        }

        public void setEditable(int editable) {
            this.editable = editable;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public int getStockUnit() {
            return stockUnit;
        }

        public void setStockUnit(int stockUnit) {
            this.stockUnit = stockUnit;
        }

        public String getEname() {
            return ename;
        }

        public void setEname(String ename) {
            this.ename = ename;
        }

        public int getUnit() {
            return unit;
        }

        public void setUnit(int unit) {
            this.unit = unit;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getPname() {
            return pname;
        }

        public void setPname(String pname) {
            this.pname = pname;
        }

        public String getPos() {
            return pos;
        }

        public void setPos(String pos) {
            this.pos = pos;
        }

        public String getPpack() {
            return ppack;
        }

        public void setPpack(String ppack) {
            this.ppack = ppack;
        }

        public String getSpid() {
            return spid;
        }

        public void setSpid(String spid) {
            this.spid = spid;
        }

        public int getSrParts() {
            return srParts;
        }

        public void setSrParts(int srParts) {
            this.srParts = srParts;
        }

        public int getSrStateAmount() {
            return srStateAmount;
        }

        public void setSrStateAmount(int srStateAmount) {
            this.srStateAmount = srStateAmount;
        }

        public int getSrStateParts() {
            return srStateParts;
        }

        public void setSrStateParts(int srStateParts) {
            this.srStateParts = srStateParts;
        }

        /**
         * Spelled with a lowercase "state" to match its field; renaming it to getSrStateUnit would
         * change the bean property name seen by anything that maps by accessor.
         */
        public int getSrstateunit() {
            return srstateunit;
        }

        public void setSrstateunit(int srstateunit) {
            this.srstateunit = srstateunit;
        }

        public int getSrunit() {
            return srunit;
        }

        public void setSrunit(int srunit) {
            this.srunit = srunit;
        }
    }
}
