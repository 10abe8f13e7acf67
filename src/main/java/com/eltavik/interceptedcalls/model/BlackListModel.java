/*
 * Plain serializable holder for a blocked contact's name and number, with no database mapping and
 * no checked flag.
 */
package com.eltavik.interceptedcalls.model;

import java.io.Serializable;

/**
 * @Description 黑名单实体类
 */

public class BlackListModel implements Serializable {
    private String blackName;
    private String blackPhone;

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

}
