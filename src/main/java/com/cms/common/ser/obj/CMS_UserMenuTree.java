package com.cms.common.ser.obj;

public class CMS_UserMenuTree {
    /**
     * Public and also exposed through the accessors. It is null until set.
     */
    public String userMenus;

    /**
     * @return the userMenus
     */
    public String getUserMenus() {
        return userMenus;
    }
    /**
     * @param userMenus the userMenus to set
     */
    public void setUserMenus(String userMenus) {
        this.userMenus = userMenus;
    }

}
