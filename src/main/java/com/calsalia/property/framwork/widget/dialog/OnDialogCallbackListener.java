/*
 * A shared callback type for the dialogs in this package. It is a concrete class with empty
 * methods, so a caller overrides only the hooks its dialog calls and the rest do nothing.
 * onReplyCallback is overloaded by parameter type.
 */
package com.calsalia.property.framwork.widget.dialog;

import com.calsalia.property.elevetor.bean.AttachEntity;
import com.calsalia.property.elevetor.bean.NoneLiftLabelListEntity;
import com.calsalia.property.newfm.bean.FmReplyRequestBean;
import com.selvevio.plugin.common.library.bean.AccessBean;

import java.util.List;

public class OnDialogCallbackListener {
    public void onTextInputCallback(String text) {
    }

    public void onNoneElvJobCallback(String remark, NoneLiftLabelListEntity.DataEntity.ListEntity selectedLabel) {
    }

    /**
     * As sent by the elevator finish dialog, isAgree is -1 when not asked, 1 for disagree and 2
     * for agree, and faultLevel is 2 or 3.
     */
    public void onElvJobFinishCallback(String remark, int isAgree, int faultLevel) {
    }

    public void onOutReplyClickCallback() {

    }

    public void onCrmEvaluateJobCallback(String reamark, int selectedLevel, List<String> imgs) {
    }

    public void onCrmEvaluateOwnerCallback(String reamark) {
    }

    public void onReplyCallback(FmReplyRequestBean fmReplyRequestBean) {

    }

    public void onEvReplyCallback(int evalJobStatus, String evalJobDescription, String originalReplyDescription,List<AttachEntity> picturePath) {

    }

    public void onReplyCallback(List<AccessBean> picturePath) {

    }

    public void onReplyTextCallback(String replyText) {

    }

    public void onReasonIdCallback(String reasonId) {

    }

    public void onChargeNumCallback(double chargeNum) {

    }
}
