package com.cylabex.acts.data;

/**
 * An HSN (goods) or SAC (services) code with its commodity text and its tax rate.
 */
public class CodeItem {

    /**
     * Holds the SAC code as well, for services.
     */
    private String hsnCode;
    private String commodity;
    /**
     * The rate is text as received, such as "18%" or "NIL"; ActivityCalculator.ratePercent turns
     * it into a number.
     */
    private String rate;

    public CodeItem() {
    }

    public String getHsnCode() {
        return hsnCode;
    }

    public void setHsnCode(String hsnCode) {
        this.hsnCode = hsnCode;
    }

    public String getCommodity() {
        return commodity;
    }

    public void setCommodity(String commodity) {
        this.commodity = commodity;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }
}
