/*
 * Carries the client-side details sent for a version comparison: current version, OS code, device
 * code and app type, each a string that stays null until its setter runs.
 */
package com.dalvivik.client.business.data.request;

import com.dalvivik.client.business.data.BaseRequest;

/**
 * Extends BaseRequest, so any shared request fields it defines travel alongside these four; the
 * class itself does no comparison.
 */
public class AppVersionCompareRequest extends BaseRequest {

    /**
     * 客户端当前版本号
     */
    private String clientVersion;


    /**
     * 操作系统代码
     */
    private String osCode;


    /**
     * 设备标识码
     */
    private String equipmentCode;
    /**
     * 应用类型
     */
    private String appType;

    public String getClientVersion() {
        return clientVersion;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public String getOsCode() {
        return osCode;
    }

    public void setOsCode(String osCode) {
        this.osCode = osCode;
    }

    public String getEquipmentCode() {
        return equipmentCode;
    }

    public void setEquipmentCode(String equipmentCode) {
        this.equipmentCode = equipmentCode;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }
}
