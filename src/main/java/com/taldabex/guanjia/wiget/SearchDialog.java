/*
 * A full-width dialog pinned to the top of the screen that collects a search keyword, with the
 * soft keyboard shown on open. onCreate inflates the layout, sizes the window, then calls
 * initViews before initListeners, because the listeners use the views that initViews looks up. The
 * keyboard's search action passes the typed text to the registered listener, clears the field and
 * closes the dialog. The cancel view only closes it.
 */
package com.taldabex.guanjia.wiget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.framework.widget.ClearEditText;

/**
 * Description:
 * 搜索弹窗
 */
public class SearchDialog extends Dialog {

    //布局
    private View dialogView;
    //取消按钮
    private TextView cancelView;
    //搜索框
    private ClearEditText searchEditText;
    //上下文对象
    private Context context;
    /**
     * Read when the search action fires, so it can be set at any point before the user searches.
     */
    private OnClickSearchListener searchListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Uses the context stored by the public constructor.
        dialogView = View.inflate(context, R.layout.dialog_search, null);
        setContentView(dialogView);
        Window win = this.getWindow();

        // Top gravity, zero decor padding and a transparent background let the layout sit flush
        // against the top edge.
        win.setGravity(Gravity.TOP);
        win.getDecorView().setPadding(0,0,0,0);
        win.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams layout = win.getAttributes();
        layout.width = WindowManager.LayoutParams.MATCH_PARENT;
        layout.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(layout);
        initViews();
        initListeners();
    }

    /**
     * 初始化控件
     */
    private void initViews(){
        cancelView = (TextView)dialogView.findViewById(R.id.tv_search_cancel);
        searchEditText = (ClearEditText)dialogView.findViewById(R.id.et_search_groups);
    }

    /**
     * 初始化事件
     */
    private void initListeners(){
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Touching outside does not close the dialog, so only the cancel view or a search closes
        // it.
        setCanceledOnTouchOutside(false);
        focusEditText(searchEditText);
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                boolean isSearchTrigger = false;
                // Only the search action is handled, and only when a listener is set; otherwise
                // false is returned and the system handles the action as usual.
                if(i == EditorInfo.IME_ACTION_SEARCH){
                    if(searchListener != null){
                        searchListener.onClickSearch(searchEditText.getText().toString());
                        // Clears the field so that showing this same instance again starts empty.
                        searchEditText.setText("");
                        dismiss();
                        isSearchTrigger = true;
                    }
                }
                return isSearchTrigger;
            }
        });
    }

    /**
     * 使EditText获得焦点，并显现软键盘
     */
    public void focusEditText(EditText editText){
        //EditText自动获取焦点
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        //显示软键盘
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    protected SearchDialog() {
        super(null);
    }

    public SearchDialog(Context context) {
        super(context);
        this.context = context;
    }

    public void setOnClickSearchListener(OnClickSearchListener searchListener) {
        this.searchListener = searchListener;
    }

    public interface OnClickSearchListener{
        void onClickSearch(String searchKeyword);
    }
}
