/*
 * Builds the gallery's title bar. It inflates its layout once and tints the background from an int
 * extra on the hosting activity's intent. Taps on the confirm and back views are forwarded to the
 * hosting GalleryActivity. Later onCreateView calls reuse the cached view after detaching it from
 * any earlier parent.
 */
package com.selvevio.image.gallery.fragment;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvevio.image.gallery.activity.GalleryActivity;
import com.selvevio.image.gallery.enums.GalleryEnums;
import com.selvevio.sdk.R;

/**
 * Description: gallery title fragment
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class TitleFragment extends Fragment implements View.OnClickListener {

    private TextView checkedView;
    private ImageView backView;
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView and findViews both read rootView, so they run only right after the inflate.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_gallery_title, container, false);
            initView();
            findViews();
        } else {
            // A cached view still attached to an old container must be removed first, because a
            // view can have only one parent and adding it again would throw.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    private void initView() {
        if (getActivity() != null && getActivity().getIntent() != null) {
            // The extra holds a color resource id, not a color value, and getColor resolves it;
            // when the extra is absent, the default resource is used.
            int backgroundColor = getActivity().getIntent().getIntExtra(GalleryEnums.IntentParamKeys.TITLE_BACKGROUD.getValue(), R.color.c_fe5f36);
            rootView.setBackgroundColor(getResources().getColor(backgroundColor));
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void findViews() {
        checkedView = (TextView) rootView.findViewById(R.id.gallery_checked);
        checkedView.setOnClickListener(this);
        backView = (ImageView) rootView.findViewById(R.id.gallery_back);
        backView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both branches cast the host to GalleryActivity, so this fragment must be attached to
        // that activity.
        if (id == R.id.gallery_checked) {
            ((GalleryActivity) getActivity()).onFinishForResult();
        } else if (id == R.id.gallery_back) {
            ((GalleryActivity) getActivity()).onFinishForNocheck();
        }
    }

    public TextView getCheckedView() {
        return checkedView;
    }
}
