package com.belvimex.localaltum.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.belvimex.localaltum.R;
import com.belvimex.plugin.engine.dao.FileUtil;
import com.belvimex.plugin.engine.util.BitmapUtil;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The cut step of the album's icon mode: shows the picked picture ("picturePath") and, on confirm,
 * writes its square middle to the caller's path ("path_modify"), where the caller looks for it.
 */
public class SnsModifyBackgroundActivity extends PluginBaseActivity implements View.OnClickListener {
    private String picturePath;
    private String pathModify;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sns_modify_background);
        picturePath = getIntent().getStringExtra("picturePath");
        pathModify = getIntent().getStringExtra(LocalAlbumDetail.KEY_CUT_PICTURE_PATH);
        ImageLoader.getInstance().displayImage("file://" + picturePath, (ImageView) findViewById(R.id.image));
        findViewById(R.id.btn_ok).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok) {
            // The square is 200 by 200 pixels. On null the screen stays open with no result set,
            // so the user can try again or cancel.
            String square = BitmapUtil.createSquareThumbnail(picturePath, 200, 200);
            if (square == null) {
                showToast("图片错误");
                return;
            }
            FileUtil.copyFile(square, pathModify);
            // RESULT_OK is set only after the copy. Cancel or back leave the caller with
            // RESULT_CANCELED.
            setResult(RESULT_OK);
        }
        finish();
    }
}
