/*
 * ORMLite maps each instance to one row of the BlackListInfo table, keyed by the phone number. The
 * number is the id, so storing the same number again targets the existing row rather than adding a
 * second one.
 */
package com.eltavik.interceptedcalls.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * @Description 黑名单实体类
 */
@DatabaseTable(tableName = "BlackListInfo")
public class BlackListInfo {
    @DatabaseField(canBeNull = false, columnName = "blackName")
    private String blackName;
    @DatabaseField(canBeNull = false, columnName = "blackPhone",id = true)
    private String blackPhone;
    /**
     * Nullable in the column mapping; being a primitive, it reads as false whenever it was never
     * set.
     */
    @DatabaseField(columnName = "isChecked")
    private boolean isChecked;

    public String getBlackName() {
        return blackName;
    }

    public void setBlackName(String blackName) {
        this.blackName = blackName;
    }

    public String getBlackPhone() {
        return blackPhone;
    }

    public void setBlackPhone(String blackPhone) {
        this.blackPhone = blackPhone;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
