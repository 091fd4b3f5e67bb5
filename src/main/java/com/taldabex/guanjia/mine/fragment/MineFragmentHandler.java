/*
 * Handler that applies door-button messages to a fragment it holds only weakly, so queued messages
 * do not keep a closed fragment alive. Each message code toggles the fragment's ivOpenDoor
 * clickability, and two codes then navigate or show a toast.
 */
package com.taldabex.guanjia.mine.fragment;

import android.os.Handler;
import android.os.Message;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.framework.utils.AppContextUtils;
import com.taldabex.guanjia.framework.utils.ToastHelper;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;

import java.lang.ref.WeakReference;

public class MineFragmentHandler extends Handler {

    WeakReference<GjMineFragment> fragmentRef;

    /**
     * The no-argument Handler constructor binds to the calling thread's looper, so messages run on
     * the thread that built this handler.
     */
    public MineFragmentHandler(GjMineFragment fragment){
        super();
        this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Drops the message once the fragment is collected or detached, because the steps below
        // need its activity.
        if(fragmentRef.get()==null||fragmentRef.get().getActivity()==null){
            return;
        }
        switch (msg.what) {
            // 999 only locks the button; 1000 and 1001 unlock it, so without one of them the
            // button stays unclickable.
            case 999:
                fragmentRef.get().ivOpenDoor.setClickable(false);
                break;

            case 1000:
                fragmentRef.get().ivOpenDoor.setClickable(true);
                PageNavigator.openShortcutOpenDoor(fragmentRef.get().getActivity());
                break;

            case 1001:
                fragmentRef.get().ivOpenDoor.setClickable(true);
                ToastHelper.showShortToast(fragmentRef.get().getActivity(), AppContextUtils.getString(R.string.accept_blue_authorization));
                break;
            default:
                break;
        }
    }

}
