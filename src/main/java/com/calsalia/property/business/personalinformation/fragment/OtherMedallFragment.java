/*
 * Fragment for another medal page that only supplies its layout id and, in getData, pulls a worker
 * detail parcel from its arguments. initView sets up none of its three image view fields.
 */
package com.calsalia.property.business.personalinformation.fragment;

import android.os.Bundle;
import android.widget.ImageView;

import com.calsalia.property.R;
import com.calsalia.property.business.personalinformation.bean.WorkerDetailInfo;
import com.calsalia.property.framwork.fragment.QdBaseFragment;

/**
 *@描述   其他勋章
 */
public class OtherMedallFragment extends QdBaseFragment {
    /**
     * Read from the same argument key the level and skill value fragments use; null when no
     * arguments were supplied.
     */
    private WorkerDetailInfo mWorkerDetailInfo;
    private ImageView mImgMedal1;
    private ImageView mImgMedal2;
    private ImageView mImgMedal3;

                                                                                                                                    /**
         * 布局文件的资源ID
         */
        @Override
        protected int getQdContentView() {
                                                                                                                                                                                 return R.layout.fragment_othermedal;
                                                                                                                                                                                                                                                }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void getData() {
            // Guards fragments created without a bundle; even with one, the lookup returns null if
            // the key is missing.
            if (getArguments() != null)
                    mWorkerDetailInfo = getArguments().getParcelable("PersonnalInfomateActivity");
    }
}
