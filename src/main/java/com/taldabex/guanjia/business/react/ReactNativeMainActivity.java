/*
 * Stand-in for the React Native screen: the React Native engine and the app's JS bundle are not part
 * of this build, so the screen only says which entrance it was opened for ("entrance": 1 main, 2 award).
 */
package com.taldabex.guanjia.business.react;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class ReactNativeMainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is built in code, so no layout resource is needed.
        TextView text = new TextView(this);
        // getIntExtra falls back to 1 when there is no "entrance" extra, and any value other than
        // 2, such as 3, shows the main text.
        text.setText(getIntent().getIntExtra("entrance", 1) == 2 ? "React Native: award" : "React Native: main");
        setContentView(text);
    }
}
