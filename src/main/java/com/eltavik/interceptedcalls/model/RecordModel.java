/*
 * Plain holder with the same three values as the InterceptedInfo row but without database mapping,
 * so callers can build a record without touching ORMLite.
 */
package com.eltavik.interceptedcalls.model;

/**
 * @Description 拦截记录实体类
 */
public class RecordModel {
    /**
     * A plain copy of an intercepted call, handed to DataManager.updateInfo.
     */
    private String phone;
    private String date;
    /**
     * Stored exactly as given. A second record for the same phone with 2 replaces the first, not
     * adds to it.
     */
    private int num;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
