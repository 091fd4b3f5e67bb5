/*
 * Abstract holder of the state that door-opening subclasses share, such as card data, the caller's
 * user id, the target MAC address, a result callback and retry settings; it has no behaviour of
 * its own.
 */
package com.welvetec.opendoor;

import com.welvetec.opendoor.bean.PacketChunker;
import com.welvetec.qdaccess.QDRFCardItem;

import java.util.List;

public abstract class BaseOpenDoor{
    /**
     * contextpassData,传过来的data，用来处理特殊门禁业务
     */
    protected PacketChunker cardInfo;
    protected List<QDRFCardItem> cardList;
    protected IOpenDoorCallback callback;
    protected String userId;//h5传给app给的user_id,app每次初始化时把该id传过来给SDK.
    protected String macAddress; //蓝牙开门需要传递mac地址,wifi不需要,这里都赋值,判断pass_type取用
    /**
     * Static, so a change applies to every instance.
     */
    public static String defaultPassType = "1";
    protected boolean retryEnabled = true; // 开门失败的情况下，是否需要重试

    protected int retryCount = 5; //日志上传失败的情况下，重试次数
}
