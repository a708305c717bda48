package com.brarero.protocol.bean;

/**
 * One selectable area (country) dialling code, e.g. 86 with the name "中国".
 */
public class AreaCodeBean {

    private int areaId;
    private String areaName;

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
