package com.cms.common.ser.obj;

/**
 * This class is used to send a request to the server to
 * change an individual's database and plant.
 */
public class CMSChangeDatabasePlantRequest implements JGO2ClientRequest {

    /**
     * No default is assigned, so the name stays null until setRequestName is called.
     */
    private String requestName;
    private String database;
    private String plant;
    /**
     * Sent as given with no range check; it defaults to 0 when never set.
     */
    private int screenMode;

    /**
     * @see com.cms.common.ser.obj.JGO2ClientRequest#getRequestName()
     */
    @Override
    public String getRequestName() {
        return requestName;
    }
    /**
     * @see com.cms.common.ser.obj.JGO2ClientRequest#setRequestName(java.lang.String)
     */
    @Override
    public void setRequestName(String _requestName) {
        this.requestName = _requestName;
    }
    /**
     * @return the database
     */
    public String getDatabase() {
        return database;
    }

    /**
     * @param database
     *            the database to set
     */
    public void setDatabase(String database) {
        this.database = database;
    }

    /**
     * @return the plant
     */
    public String getPlant() {
        return plant;
    }

    /**
     * @param plant
     *            the plant to set
     */
    public void setPlant(String plant) {
        this.plant = plant;
    }
    /**
     * @return the screenMode
     */
    public int getScreenMode() {
        return screenMode;
    }
    /**
     * @param screenMode the screenMode to set
     */
    public void setScreenMode(int screenMode) {
        this.screenMode = screenMode;
    }

}
