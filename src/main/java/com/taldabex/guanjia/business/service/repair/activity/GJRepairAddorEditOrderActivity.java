/*
 * Screen for creating or editing a single repair work order, whose data is held in
 * orderSubmitBean. getData reads projectId and orderIndex from the launching intent, where -1
 * means a new order, and then calls updateView to fill the views. Pickers for matter type, roles
 * and person are opened through PageManager and return through onActivityResult, which writes the
 * choice into the bean and refreshes the views. getOrderSubmitFailDesc is the single validation
 * step: it enables or disables the buttons and gates the result. Confirm or save returns the bean
 * and index with RESULT_OK, and delete returns the index with isDel set to true.
 */
package com.taldabex.guanjia.business.service.repair.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.service.repair.bean.GJMatterPersonBean;
import com.taldabex.guanjia.business.service.repair.bean.GJMatterRoleBean;
import com.taldabex.guanjia.business.service.repair.bean.GJMatterTypeBean;
import com.taldabex.guanjia.business.service.repair.bean.GJReapirOrderEntityBean;
import com.taldabex.guanjia.framework.activity.GJTitleAbsBaseActivity;
import com.taldabex.guanjia.global.func.pagectrl.PageManager;
import com.taldabex.qddialog.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *	功能：新增或编辑工单 	
 */
public class GJRepairAddorEditOrderActivity extends GJTitleAbsBaseActivity implements View.OnClickListener {

	/**
	 * Intent extra keys. ProjectId and OrderIndex are read in getData, and OrderIndex is echoed
	 * back in every result. Order carries the bean both into the screen and back to the caller.
	 */
	public static final String ProjectId="projectId";
	public static final String OrderIndex = "orderIndex";
	public static final String Order = "order";
	private RadioGroup dealerLayout;
	private TextView countTv;
	private RadioButton dealerRole;
	private RadioButton dealerPerson;	
	private EditText orderDesc;
	private RelativeLayout selectMatterType;
	private TextView matterTypeLabel;
	private TextView matterTypeTv;
	private TextView guidePriceLabel;
	private TextView guidePriceTv;
	private RelativeLayout selectMatterRole;
	private TextView matterRoleLabel;
	private TextView matterRoleTv;	
	private RelativeLayout selectMatterPerson;
	private TextView matterPersonLabel;
	private TextView matterPersonTv;
	private RelativeLayout confirmLayout;
	private TextView confirmBtn;
	private LinearLayout saveLayout;
	private TextView deleteBtn;
	private TextView saveBtn;
	private ImageView typeArrow;
	private ImageView roleArrow;
	private ImageView personArrow;
	private GJReapirOrderEntityBean orderSubmitBean;	
	private String projectId;
	/**
	 * -1 marks a new order. Any other value is the position of the order being edited, returned
	 * unchanged so the caller knows which entry to replace or remove.
	 */
	private int orderIndex;
	
	@Override
	protected int getQdContentView() {
		return R.layout.repair_activity_order_add;
	}

	@Override
	protected void onQdCreated(Bundle savedInstanceState) {
	}

	@Override
	protected String getTitleText() {
		return "新增工单";
	}
	
	private void assignViews(){
		orderDesc=(EditText) findViewById(R.id.order_desc);//操作说明
		countTv=(TextView) findViewById(R.id.countTv);//字数限制
		selectMatterType=(RelativeLayout) findViewById(R.id.select_matter_type);//选择报事分类
		matterTypeLabel=(TextView) findViewById(R.id.matter_type_label);//选择报事分类
		matterTypeTv=(TextView) findViewById(R.id.matter_type_tv);//选择的报事类型
		typeArrow=(ImageView) findViewById(R.id.type_arrow);//报事分类的箭头
		guidePriceLabel=(TextView) findViewById(R.id.guide_price_label);//选择指导价格文字
		guidePriceTv=(TextView) findViewById(R.id.guide_price_tv);//选择的指导价格
		dealerLayout=(RadioGroup) findViewById(R.id.dealer_layout);//处理方式
		dealerRole=(RadioButton) findViewById(R.id.dealer_role);//角色
		dealerPerson=(RadioButton) findViewById(R.id.dealer_person);//人员
		selectMatterRole=(RelativeLayout) findViewById(R.id.select_matter_role);//选择处理角色
		matterRoleLabel=(TextView) findViewById(R.id.matter_role_label);//选择处理角色
		matterRoleTv=(TextView) findViewById(R.id.matter_role_tv);//选择的处理角色
		roleArrow=(ImageView) findViewById(R.id.role_arrow);//角色的箭头
		selectMatterPerson=(RelativeLayout) findViewById(R.id.select_matter_person);//选择处理人
		matterPersonLabel=(TextView) findViewById(R.id.matter_person_label);//选择处理人
		matterPersonTv=(TextView) findViewById(R.id.matter_person_tv);//选择的处理人
		personArrow=(ImageView) findViewById(R.id.person_arrow);//人员的箭头
		confirmLayout=(RelativeLayout) findViewById(R.id.confirm_layout);//确认按钮的布局
		confirmBtn=(TextView) findViewById(R.id.confirm_btn);//确认按钮
		saveLayout=(LinearLayout) findViewById(R.id.save_layout);//保存等按钮的布局
		deleteBtn=(TextView) findViewById(R.id.delete_btn);//删除按钮
		saveBtn=(TextView) findViewById(R.id.save_btn);//保存按钮
	}
	
	@Override
	protected void initView() {
		assignViews();
	}

	@Override
	protected void setListener() {
		orderDesc.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Shows the current length against 30, for example "12/30". The 30 is only
				// displayed here and is not enforced in this method.
				countTv.setText(orderDesc.getText().length()+"/30");
				updateConfirmBtn();
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Keeps the bean's applyText, trimmed, in step with the field. This relies on
				// orderSubmitBean already having been created in getData.
				orderSubmitBean.setApplyText(orderDesc.getText().toString().trim());
			}
		});
		
		dealerLayout.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Only the picker row for the checked mode is shown. The other mode's earlier
				// selection is not cleared here, but validation looks only at the checked mode.
				switch (checkedId) {
				case R.id.dealer_role:
					selectMatterRole.setVisibility(View.VISIBLE);
					selectMatterPerson.setVisibility(View.GONE);
					break;
				case R.id.dealer_person:
					selectMatterRole.setVisibility(View.GONE);
					selectMatterPerson.setVisibility(View.VISIBLE);				
					break;
				default:
					break;
				}
				updateConfirmBtn();
			}
		});	
		
		selectMatterType.setOnClickListener(this);
		selectMatterPerson.setOnClickListener(this);
		selectMatterRole.setOnClickListener(this);
		confirmBtn.setOnClickListener(this);
		deleteBtn.setOnClickListener(this);
		saveBtn.setOnClickListener(this);
	}

	
	/**
	 * Request codes for the three pickers, matched against requestCode in onActivityResult.
	 */
	public static final int SelectMatterTypeCode=1001;
	public static final int SelectMatterRoleCode=1002;
	public static final int SelectMatterPersonCode=1003;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm_btn://确认或保存
		case R.id.save_btn:			
			
			// Null means the order is valid. Otherwise the same check runs a second time to get
			// the message shown in the alert.
			if(getOrderSubmitFailDesc()==null){
				Intent intent = new Intent();
				intent.putExtra(Order,orderSubmitBean); 
				intent.putExtra(OrderIndex,orderIndex);
			    setResult(RESULT_OK, intent);
			    this.finish();
			}else{
				DialogUtil.showAlert(mContext, getOrderSubmitFailDesc());
			}
			
			break;
			
		case R.id.select_matter_type://选择报事分类
			
			PageManager.getInstance().start2RepairSelectMatterTypeActivity(mContext, projectId, SelectMatterTypeCode);
			
			break;
			
		case R.id.select_matter_role://选择处理角色
			
			// The roles already in the bean are passed to the role picker along with the project
			// id.
			PageManager.getInstance().start2RepairSelectMatterRoleActivity(mContext, orderSubmitBean.getRoles(), projectId, SelectMatterRoleCode);
			
			break;

		case R.id.select_matter_person://选择处理人员
			
			PageManager.getInstance().start2RepairSelectMatterPersonActivity(mContext, projectId, SelectMatterPersonCode);
			
			break;
			
		// Delete sends back no bean, only the index and the isDel flag, which the caller uses to
		// tell deletion apart from saving.
		case R.id.delete_btn://删除
			Intent intent2 = new Intent();
			intent2.putExtra(OrderIndex,orderIndex);
			intent2.putExtra("isDel",true);
		    setResult(RESULT_OK, intent2);
		    this.finish();
		    break;
		    
		default:
			break;
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results that are not RESULT_OK, such as a picker closed without a choice, leave the bean
		// untouched. The extras are read only when the result is RESULT_OK.
		if(resultCode==RESULT_OK){
			switch (requestCode) {
			case SelectMatterTypeCode:				
				GJMatterTypeBean matterType = (GJMatterTypeBean) data.getSerializableExtra("matterType");
				orderSubmitBean.setMatterTypeId(matterType.getId());
				orderSubmitBean.setMatterType(matterType.getMatterType());
				// Choosing a matter type also overwrites the guide price with the one carried by
				// that type.
				orderSubmitBean.setGuidePrice(matterType.getGuidePrice());
				updateOrderMatterType();
				updateConfirmBtn();
				break;
				
			case SelectMatterRoleCode:
				List<GJMatterRoleBean> matterRole = (List<GJMatterRoleBean>) data.getSerializableExtra("matterRole");	
				orderSubmitBean.setRoles(matterRole);
				// Roles and a processor are kept mutually exclusive. Picking roles clears the
				// three processor fields, and picking a person replaces the roles with an empty
				// list. updateOrderRoleOrPerson then infers the mode from whether processorId is
				// null.
				orderSubmitBean.setProcessorId(null);
				orderSubmitBean.setProcessorName(null);
				orderSubmitBean.setProcessorPhone(null);
				updateOrderRoleOrPerson();
				updateConfirmBtn();
				break;
				
			case SelectMatterPersonCode:
				GJMatterPersonBean matterPerson = (GJMatterPersonBean) data.getSerializableExtra("matterPerson");	
				orderSubmitBean.setProcessorId(matterPerson.getPuserId());
				orderSubmitBean.setProcessorName(matterPerson.getName());
				orderSubmitBean.setProcessorPhone(matterPerson.getMobile());
				orderSubmitBean.setRoles(new ArrayList<GJMatterRoleBean>());
				updateOrderRoleOrPerson();
				updateConfirmBtn();
				break;
			default:
				break;
			}				
		}
	}
	
	private String getOrderSubmitFailDesc(){
		String result=null;
		// Syncs applyText as a side effect. The description itself is not validated, so an empty
		// description still passes.
		orderSubmitBean.setApplyText(orderDesc.getText().toString().trim());
		// Checks run in order and only the first failure is reported. For example, a type is set,
		// role mode is checked and the roles are empty, so the result is "请选择处理角色". If no radio
		// button is checked, the default branch asks for a handling mode.
		if(TextUtils.isEmpty(orderSubmitBean.getMatterType())){
			result="请选择报事分类";
		}else {
			switch (dealerLayout.getCheckedRadioButtonId()) {
			case R.id.dealer_role:
				if(orderSubmitBean.getRoles()==null||orderSubmitBean.getRoles().size()==0){
					result="请选择处理角色";
				}
				break;
			case R.id.dealer_person:
				if(TextUtils.isEmpty(orderSubmitBean.getProcessorId())){
					result="请选择处理人";
				}
				break;
			default:
				result="请选择处理方式";
				break;
			}
		}		
	    return result;
	}
	
	
	@Override
	protected void getData() {
		projectId = getIntent().getStringExtra(ProjectId);//获取项目ID
		// A missing extra also yields -1, so the screen then treats the order as new.
		orderIndex=getIntent().getIntExtra(OrderIndex,-1);
		if(orderIndex==-1){
			orderSubmitBean = new GJReapirOrderEntityBean();//报事录入实体内容
		}else{
			// In edit mode the bean comes from the caller's Order extra rather than being created
			// fresh.
			orderSubmitBean = (GJReapirOrderEntityBean) getIntent().getSerializableExtra(Order);//报事录入实体内容
		}
		updateView();
	}	
	
	
	@Override
	protected void updateView() {
		super.updateView();
		// A new order shows the title 分派工单 with a single confirm button. Edit mode shows 编辑工单,
		// fills every field from the bean, and offers the delete and save buttons.
		if(orderIndex==-1){
			updateTitleTxt("分派工单");
			updateConfirmBtn();
			confirmLayout.setVisibility(View.VISIBLE);
			saveLayout.setVisibility(View.GONE);
		}else{
			updateTitleTxt("编辑工单");
			updateOrder();
			confirmLayout.setVisibility(View.GONE);
			saveLayout.setVisibility(View.VISIBLE);
		}
	}
	
	private void updateOrderDesc(){
		orderDesc.setText(orderSubmitBean.getApplyText());
	}
	
	private void updateOrderMatterType(){
		//选择报事类型
		if(orderSubmitBean.getMatterType()!=null){
			matterTypeTv.setText(orderSubmitBean.getMatterType());
		}
		//选择指导价格
		if(orderSubmitBean.getGuidePrice()!=null){
			guidePriceTv.setText(orderSubmitBean.getGuidePrice());
		}
	}
	
	private void updateOrderRoleOrPerson(){
		// The mode is chosen by whether processorId is non-null. setChecked fires the RadioGroup
		// listener, which switches which picker row is visible and re-runs the button check.
		if(orderSubmitBean.getProcessorId()!=null){
			//处理人
			dealerPerson.setChecked(true);
			// Name and phone are joined with a single space.
			matterPersonTv.setText(orderSubmitBean.getProcessorName()+" "+orderSubmitBean.getProcessorPhone());
			matterRoleTv.setText("");
		}else{
			//处理角色
			dealerRole.setChecked(true);
			StringBuffer sb = new StringBuffer();
			if(orderSubmitBean.getRoles()!=null){
				// Role names are joined with "/", so roles A and B give "A/B". Null or empty roles
				// give an empty string.
				for (int i=0; i<orderSubmitBean.getRoles().size(); i++) {
					if(i==0){
						sb.append(orderSubmitBean.getRoles().get(i).getRoleName());
					}else{
						sb.append("/").append(orderSubmitBean.getRoles().get(i).getRoleName());
					}
				}
			}			
			matterRoleTv.setText(sb.toString());
			matterPersonTv.setText("");
		}
	}

	private void updateConfirmBtn(){
		// Both buttons follow the same check. Only one of their layouts is visible at a time, so
		// setting both keeps either mode consistent.
		confirmBtn.setEnabled(getOrderSubmitFailDesc()==null);	
		saveBtn.setEnabled(getOrderSubmitFailDesc()==null);
	}
	
	private void updateOrder(){
		// setText here fires the text watcher, which updates the counter and syncs applyText back
		// into the bean.
		updateOrderDesc();
		updateOrderMatterType();
		updateOrderRoleOrPerson();
		updateConfirmBtn();
	}
	
}
