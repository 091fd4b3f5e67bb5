/*
 * Shows short centred messages through one Toast that is reused, so a new message replaces the
 * text of the current one.
 */
package com.calsalia.fm.utils;

import android.view.Gravity;
import android.widget.Toast;

import com.selvevio.plugin.common.library.application.ApplicationProxy;

public class FmToast {

    /**
     * Created lazily from the application context on the first call and reused afterwards.
     */
    private static Toast toast = null;

    public static void show(CharSequence s) {
        if(toast == null){
            toast = Toast.makeText(ApplicationProxy.getSingleInstance().getContext(),s,Toast.LENGTH_SHORT);
        }else{
            toast.setText(s);
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

}
