/*
 * Callback through which the search presenter hands matching conversations and organization
 * contacts back to the search screen.
 */
package com.taldabex.guanjia.business.home.activity;

import com.taldabex.guanjia.business.message.home.bean.RongImConversationBeanV24;
import com.taldabex.guanjia.business.service.orgcontacts.bean.OrgPersonBean;

import java.util.ArrayList;

public interface SearchActivityListener {
	
	public void onSearchData(ArrayList<RongImConversationBeanV24> conversonList, ArrayList<OrgPersonBean> contactList);
}
