/*
 * A checkable payment-method row. It inflates payment_list_item into itself and fills the icon,
 * title, subtitle, radio drawable and initial radio state from the PayRidioButton styleable
 * attributes. It keeps its own checked flag apart from the inner RadioButton's state. A click goes
 * performClick, then toggle, then setChecked; this path can only switch the row on, and it
 * notifies the single registered listener. The inner RadioButton's checked state changes only
 * through the constructor attribute, setButtonRadioChecked and setChangeImg.
 */
package com.taldabex.guanjia.framework.widget.payradiobutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.guanjia.R;

/**
 * 支付方式单选项
 */
public class PayRadioPurified extends RelativeLayout implements Checkable{
	
	private TextView titleView;
	private TextView descView;
    private TextView payTypeTitle;
    private LinearLayout payTypeContainer;
    private TextView valueView;
	private ImageView logoView;
	private RadioButton radioButton;
	/**
	 * The row's own checked state, read by isChecked. It is never copied to radioButton.
	 */
	private boolean checked;
    /**
     * True while the listener runs, so a setChecked call made from inside the callback updates the
     * flag without notifying again.
     */
    private boolean notifying;
    private OnCheckedChangeListener checkedChangeListener;
	
	public PayRadioPurified(Context context,AttributeSet attrs) {
		super(context, attrs);

		// Inflating with this as root attaches the layout's views as children, so the findViewById
		// calls below find them within this row.
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.payment_list_item,this);

        logoView = (ImageView) findViewById(R.id.pay_icon);
        titleView = (TextView) findViewById(R.id.pay_name);
        descView = (TextView) findViewById(R.id.pay_desc);
        valueView = (TextView) findViewById(R.id.valueTv);
        radioButton = (RadioButton) findViewById(R.id.pay_check);
        payTypeTitle = (TextView) findViewById(R.id.pay_type_title);
        payTypeContainer = (LinearLayout) findViewById(R.id.pay_type_container);

		// Each attribute is applied only when it is set, so otherwise the values from
		// payment_list_item stay. prb3_checked defaults to false.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PayRidioButton);
		
        Drawable         radioButtonDrawable = typedArray.getDrawable(R.styleable.PayRidioButton_prb4_buttonDrawable);
        if( radioButtonDrawable!=null)radioButton.setButtonDrawable(radioButtonDrawable);

        String titleText = typedArray.getString(R.styleable.PayRidioButton_prb0_title);
        if(titleText!=null)setTextTitle(titleText);

        String subTitText = typedArray.getString(R.styleable.PayRidioButton_prb2_subTitle);
        if(subTitText!=null)setTextDesc(subTitText);
		
		Drawable drawableLoge = typedArray.getDrawable(R.styleable.PayRidioButton_prb1_logo);
		if(drawableLoge!=null)setDrawableLogo(drawableLoge);
		
		radioButton.setChecked(typedArray.getBoolean(R.styleable.PayRidioButton_prb3_checked,false));

		// The TypedArray is handed back here and must not be read after this point.
		typedArray.recycle();
		// The row must be clickable so that taps reach performClick and therefore toggle.
		setClickable(true);
	}

    /**
     * 是否选中当前view
     */
    @Override
    public boolean isChecked() {
        return checked;
    }

    /**
     * 选中当前view
     */
    @Override
    public void setChecked(boolean checked) {
        // A call with the current value does nothing, so the listener fires only on an actual
        // change; for example, setChecked(true) twice notifies once.
        if (this.checked != checked) {
            this.checked = checked;
            // This only redraws the radio's drawable state; the RadioButton's own checked value is
            // left unchanged.
            this.radioButton.refreshDrawableState();

            // 防止回调中再次触发通知
            if (!notifying) {
                notifying = true;
                if (checkedChangeListener != null)
                    checkedChangeListener.onCheckedChanged(PayRadioPurified.this, this.checked);
                notifying = false;
            }
        }
    }
    /**
     * 点击按钮选中
     */
    @Override
    public void toggle() {
        // Only an unchecked row is switched on. Toggling a checked row does nothing, so a second
        // tap never clears the choice.
        if (!isChecked()) {
            setChecked(!checked);
        }
    }

    @Override
    public boolean performClick() {
        // toggle runs before super.performClick, so the new state is already set when the view's
        // OnClickListener runs.
        toggle();
        return super.performClick();
    }
    /**
     * 选中状态变更监听
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(PayRadioPurified PayRidioButton, boolean isChecked);
    }

    /**
     * Package-private, so only code in this package can register a listener; a new listener
     * replaces the previous one.
     */
    void setOnCheckedChangeWidgetListener(OnCheckedChangeListener listener) {
        checkedChangeListener = listener;
    }

	/**
	 * 公开接口：设置副标题
	 * */
	public void setTextDesc(String textdesc){
		if(textdesc!=null)descView.setText(textdesc);
	}
	/**
	 * 设置描述文字是否显示
	 */
	public void setTextDescVisible(int visibility){
		// Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE.
		descView.setVisibility(visibility);
	}

    public void setValueTitle(String val){
        if(val!=null)valueView.setText(val);
    }

	/**
	 * 设置标题文字
	 */
	public void setTextTitle(String title){
		if(title!=null)titleView.setText(title);
	}

    /**
     * Passes title straight to setText, null included, and makes both the type title and its
     * container visible; nothing in this class hides them again.
     */
    public void setPayTypeTitle(String title){
        payTypeTitle.setText(title);
        payTypeTitle.setVisibility(VISIBLE);
        payTypeContainer.setVisibility(VISIBLE);
    }
	/**
	 * 获取标题文字
	 */
	public String getTextTitle(){
		String title = titleView.getText().toString();
		return title == null ? "" : title;
	}
	/**
	 * 获取副标题文字
	 */
	public String getTextDesc(){
		String text = descView.getText().toString();
		return text == null ? "" : text;
	}
	/**
	 * 公开接口：动态设置Logo图片资源
	 */
	public void setDrawableLogo(Drawable drawableLogo) {
		if (drawableLogo != null) {
            logoView.setImageDrawable(drawableLogo);
 		}
	}
	
	/**
	 * 公开接口：设置按钮资源
	 */
	public void setButtonRadio(Drawable buttonDrawable){
		if(buttonDrawable!=null)radioButton.setButtonDrawable(buttonDrawable);
	}
	
	/**
	 * 公开接口：设置按钮选中状态
	 */
	public void setButtonRadioChecked(boolean checked){
		radioButton.setChecked(checked);
	}

    /**
     * 设置选择后切换
     */
    public void setChangeImg(int id){

        System.out.println(">>"+id );
        System.out.println(">>"+getId() );
        // Checks the inner radio when id equals this view's id and clears it otherwise. Calling
        // this on every row with the chosen row's id therefore leaves only that row's radio
        // checked, as long as the ids are unique; for example, rows 1 and 2 given id 2 leave only
        // row 2 checked. The row's checked flag and listener are not touched.
        if(id == getId()){
            radioButton.setChecked(true);
        } else{
            radioButton.setChecked(false);
        }
    }
}
