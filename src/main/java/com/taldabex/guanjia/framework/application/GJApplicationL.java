/*
 * Makes Tinker the app's Application entry point; Tinker loads any patch first and then creates
 * the delegate from its class-name string.
 */
package com.taldabex.guanjia.framework.application;

import com.tencent.tinker.loader.app.TinkerApplication;

/**
 * 记住在执行补丁之前不要加载任何与补丁相关的类，不然之后在加载补丁代码时，会出现java.lang.VerifyError: Rejecting class XXX这种异常。android 5.0以下机型尤为明显；
 * 这里使用TinkerApplication，自己new一个tinker的Application，这样我们Tinker相关以外的逻辑可以放在自己的Application中，避免无法打补丁的情况
 * 所以自己写的Application类一定要继承TinkerApplication
 */

public class GJApplicationL extends TinkerApplication {
    public GJApplicationL() {
        // The delegate and loader are named as strings rather than class references.
        super(
                7,
                "com.taldabex.guanjia.framework.tinker.app.GuanjiaApplicationLike",
                "com.tencent.tinker.loader.TinkerLoader",
                false);
    }
}
