/*
 * Pairs a presenter that searches contacts by a type int and a text with a view that receives the
 * matching ContactsInfo list or an error message. The success callback also carries a searchType
 * int next to the list.
 */
package com.taldabex.guanjia.message.contract;

import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.base.mvp.MvpView;
import com.selvevio.sdk.database.bean.ContactsInfo;

import java.util.List;

public interface ContactSearchContract {

    interface ContactSearchView extends MvpView {

        void onSearchSuccess(List<ContactsInfo> list, int searchType);

        void onSearchFailure(String errorMessage);
    }


    abstract class ContactSearchPresenter extends BasePresenter<ContactSearchView> {

        public abstract void searchContacts(int searchType, String searchText);
    }
}
