/*
 * ORMLite row for a number whose calls were intercepted. It holds the number as the id, the time
 * of the latest interception as text, and a running count. Saving a record for a number that is
 * already stored replaces its date and count instead of adding a row.
 */
package com.eltavik.interceptedcalls.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * @Description 拦截记录实体类
 */
@DatabaseTable(tableName = "InterceptedInfo")
public class InterceptedInfo {
    /**
     * The phone number is the primary key, so each number has one record that repeat calls update.
     */
    @DatabaseField(canBeNull = false, columnName = "phone", id = true)
    private String phone;
    /**
     * Stored as plain text, not a date type. The service writes it as "yyyy-MM-dd HH:mm", as the
     * service tests check.
     */
    @DatabaseField(columnName = "date")
    private String date;
    /**
     * Times this number was intercepted. Each new ring raises it by one, so two rings give 1 and
     * then 2.
     */
    @DatabaseField(columnName = "num")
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
