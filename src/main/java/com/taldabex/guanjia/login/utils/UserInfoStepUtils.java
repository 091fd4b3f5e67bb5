/*
 * Turns a user's profile-input status into a step number, then opens the page for that step. Step
 * 1 is the info-input page, step 2 the account label page with tag 7, and step 3 home. Any other
 * value, including 0, goes to login.
 */
package com.taldabex.guanjia.login.utils;

import android.content.Context;

import com.taldabex.guanjia.global.func.navigation.PageNavigator;
import com.taldabex.guanjia.login.bean.HkAccountLabelBean;
import com.selvevio.bean.guanjia.UserInfoBean;

public class UserInfoStepUtils {

    public static int getUserInfoStep(UserInfoBean userInfoBean) {
        int step = 0;
        if (null != userInfoBean) {
            // A null bean or an unknown status keeps step 0, which jumpByStep sends to login. For
            // example, status 0 with perspective tag 2 gives step 2.
            switch (userInfoBean.getInfoInputStatus()) {
                case 0://未填写
                    step = userInfoBean.getPerspectiveTag() == 2 ? 2 : 1;
                    break;
                case 1://填写完善
                    step = 3;
                    break;
                default:
                    break;
            }
        }
        return step;
    }

    public static void jumpByStep(Context context, int step) {
        switch (step) {
            case 1:
                PageNavigator.goUserInfoInput(context);
                break;
            case 2:
                HkAccountLabelBean labelBean = new HkAccountLabelBean();
                labelBean.setHkAccountTag(7);
                PageNavigator.goHkAccountLabel(context, labelBean);
                break;
            case 3:
                PageNavigator.goHome(context, 1);
                break;
            default:
                PageNavigator.getInstance().goLogin(context);
                break;
        }
    }
}
