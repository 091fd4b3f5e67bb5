/*
 * Callback base for the dialogs, written as a class with empty method bodies so a caller overrides
 * only the hooks its dialog fires and ignores the rest.
 */
package com.calsalia.fm.widget.dialog;

import com.calsalia.fm.bean.AttachEntity;
import com.calsalia.fm.bean.fmbean.FmReplyRequestBean;
import com.selvevio.plugin.common.library.bean.AccessBean;

import java.util.List;

public class OnDialogCallbackListener {
  public void onReplyCallback(List<AccessBean> list) {
  }

  public void onReasonIdCallback(String reasonId) {
  }

  public void onRemarkCallback(String remark) {
  }

  public void onReplyTextCallback(String reply) {
  }

  public void onOutReplyClickCallback() {
  }

  public void onCrmEvaluateJobCallback(String reply, int starNum, List<String> tags) {

  }

  public void onCrmEvaluateOwnerCallback(String reply) {
  }

  /**
   * Overloads the list version; which one runs depends on the static type of the argument.
   */
  public void onReplyCallback(FmReplyRequestBean bean) {
  }

  public void onEvReplyCallback(int status, String reason, String reply, List<AttachEntity> select) {
  }

  public void onElvJobFinishCallback(String reply, int starNum, int type) {
  }

  /**
   * The material dialogs call this with the validated cost as typed text first and the material
   * description second.
   */
  public void onMaterialSubmitCallback(String cost, String material) {
  }

  public void onChargeNumCallback(double chargeNum) {
  }
}
