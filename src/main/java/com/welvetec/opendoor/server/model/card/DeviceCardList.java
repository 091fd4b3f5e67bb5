/*
 * Holds the card lists for one device as Gson reads them: the device MAC plus the card numbers
 * under "black_card_no_list" and "white_card_no_list". Equality and hashing use the MAC alone, so
 * two instances with the same MAC but different lists are equal, and a set or map keeps one entry
 * per device.
 */
package com.welvetec.opendoor.server.model.card;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：云端返回的需要下载的设备黑白名单信息
 */
public final class DeviceCardList {

    @SerializedName("mac")
    private String mac;
    @SerializedName("black_card_no_list")
    private List<Long> blackList;
    @SerializedName("white_card_no_list")
    private List<Long> whiteList;

    /**
     * Leaves both lists null until Gson or a setter fills them, unlike the MAC constructor below,
     * which starts them empty.
     */
    public DeviceCardList() {

    }

    public DeviceCardList(String deviceMac) {
        mac = deviceMac;
        blackList = new ArrayList<>();
        whiteList = new ArrayList<>();
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public List<Long> getBlackList() {
        return blackList;
    }

    public void setBlackList(List<Long> blackList) {
        this.blackList = blackList;
    }

    public List<Long> getWhiteList() {
        return whiteList;
    }

    public void setWhiteList(List<Long> whiteList) {
        this.whiteList = whiteList;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Hashes only the MAC to stay consistent with equals; a null MAC gives 31 * 1 + 0 = 31.
        result = prime * result + ((mac == null) ? 0 : mac.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        DeviceCardList other = (DeviceCardList) obj;
        // Two instances whose MACs are both null count as equal.
        if (mac == null) {
            if (other.mac != null)
                return false;
        } else if (!mac.equals(other.mac))
            return false;
        return true;
    }
}
