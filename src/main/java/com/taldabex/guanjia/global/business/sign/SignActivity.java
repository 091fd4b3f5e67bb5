/*
 * Screen where a customer draws a signature, uploads it, and returns the resulting string to the
 * caller. The re-sign button clears the drawing view. Confirm saves the view's cached bitmap as a
 * PNG in the app's external downloads folder and uploads that file. isUploading blocks a second
 * upload until the save fails or an upload callback arrives. A successful response with at least
 * one entry sets RESULT_OK, puts the first entry under the SignResult key, and finishes.
 */
package com.taldabex.guanjia.global.business.sign;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.framework.activity.GJTitleAbsBaseActivity;
import com.taldabex.guanjia.framework.http.HttpUploadManager;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpUpLoadFileCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class SignActivity extends GJTitleAbsBaseActivity implements View.OnClickListener {

    /**
     * Intent extra key under which the uploaded result string is returned.
     */
    public static final String SignResult = "signResult";
    private SignView signView;
    private LinearLayout actionLayout;
    private TextView resginBtn;
    private TextView confirmBtn;

    @Override
    protected String getTitleText() {
        return "客户签名";
    }

    @Override
    protected int getQdContentView() {
        return R.layout.activity_sign;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    private void assignViews() {
        signView = (SignView) findViewById(R.id.sign_view);
        actionLayout = (LinearLayout) findViewById(R.id.action_layout);
        resginBtn = (TextView) findViewById(R.id.resign_btn);
        confirmBtn = (TextView) findViewById(R.id.confirm_btn);
    }

    @Override
    protected void initView() {
        // setListener uses the buttons found here, so views must be assigned before listeners are
        // attached.
        assignViews();
    }

    @Override
    protected void setListener() {
        resginBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
    }

    @Override
    protected void getData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.resign_btn:
                signView.clear();
                // Clears the drawn strokes and requests focus back on the signing view.
                signView.requestFocus();
                break;
            case R.id.confirm_btn:
                uploadSignImg(signView.getCachebBitmap());
                break;
        }
    }


    /**
     * Set when an upload starts and reset in both catch blocks and in both upload callbacks.
     */
    private boolean isUploading=false;
    /**
     * 上传签名
     *
     * @param bitmap
     */
    private void uploadSignImg(final Bitmap bitmap) {
        if (!isUploading) {
            isUploading=true;
            showLoading();
            // Names the file after the current millisecond count, so repeated confirms normally
            // give distinct files; any existing file of that name is removed first.
            File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), System.currentTimeMillis() + ".png");
            if (file.exists()) {
                file.delete();
            }
            try {
                FileOutputStream out = new FileOutputStream(file);
                // PNG is lossless, so the quality value 90 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
                out.flush();
                out.close();
                // Upload begins only after the stream is flushed and closed, so the whole image is
                // on disk before it is sent.
                upLoadImg(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                isUploading=false;
                clearDialogs();
            } catch (IOException e) {
                e.printStackTrace();
                isUploading=false;
                clearDialogs();
            }
        }
    }

    private void upLoadImg(File file) {
        HttpUploadManager.getInstance().uploadFiles(new File[]{file}, new QDHttpUpLoadFileCallback<List<String>>() {
            @Override
            public void onSuccess(QDResponse<List<String>> response) {
                isUploading=false;
                clearDialogs();
                try {
                    List<String> tmp = response.getData();
                    // Only the first entry of a non-empty data list is used; a failed flag, a null
                    // list or an empty list leads to the retry toast.
                    if (response.isSuccess() && tmp !=  null && tmp.size() > 0) {
                        Intent mIntent = new Intent();
                        mIntent.putExtra(SignResult, tmp.get(0));
                        setResult(RESULT_OK, mIntent);
                        finish();
                    } else {
                        showToast("上传失败，请再次提交!");
                    }

                } catch (Exception e) {
                    // Any exception while reading the response is treated like a failed upload.
                    showToast("上传失败，请再次提交!");
                }

            }

            @Override
            public void onError(QDResponseError error, String exceptionMsg) {
                isUploading=false;
                clearDialogs();
                showToast("上传失败，请再次提交!");
            }
        });
    }



}
