/*
 * Collects a feedback text and optional images, then submits them. onCreate reads the stored
 * token, name and phone. It also seeds the image list with an optional "img" intent extra and
 * gives that same list to a three-column grid adapter. pickImages opens the multi-image picker,
 * and takeSuccess appends the compressed paths to the list and refreshes the grid. addSuggest
 * checks the text and sends a copy of the list through submitFeedback, which closes the screen on
 * success.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Suggest;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.A25175Adapter.Suggest.Suggest_ImgList_verticalAdapter;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.EmployeeManagerModel;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoActivity;
import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.TResult;

public class AddSuggestActivity extends TakePhotoActivity implements Suggest_ImgList_verticalAdapter.Callback {
    @BindView(R.id.content)
    EditText et_content;
    @BindView(R.id.list)
    RecyclerView rv_list;
    private TakePhoto takePhoto;

    /**
     * Shared with imgAdapter through setData, so paths appended here appear in the grid after a
     * refresh. It is created in onCreate and is null before then.
     */
    private List<String> imgPaths;
    /**
     * A reused buffer that addSuggest refills on every submit, so the request gets a snapshot
     * apart from the list the adapter holds.
     */
    private List<String> selectedImages = new ArrayList<>();
    private Suggest_ImgList_verticalAdapter imgAdapter;

    private String shoesToken;
    private String shoesName;
    private String shoesPhone;
    private BaseHttpObserver<String> observer;
    private String imgPath;

    /**
     * The previous observer is passed to disposeObserver before it is replaced, so this field
     * tracks only the latest feedback request. Success shows a toast and finishes the screen, and
     * the loading indicator is dismissed in complete().
     */
    private void submitFeedback(String token, String bianhao, String phone, String content, List<String> piclist) {
        showLoading("");
        BaseHttpObserver.disposeObserver(observer);
        observer = new BaseHttpObserver<String>() {
            @Override
            public void next(String recordId, int count) {
                ToastUtils.show("添加成功！");
                finish();
            }

            @Override
            public void complete() {
                dismissLoading();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        EmployeeManagerModel.getInstance().addFeedBack(token, bianhao, phone, content, piclist, observer);
    }

    /**
     * Enables compression with a max size of 100 * 1024 = 102400 and keeps the raw file as well.
     * pickImages calls this before every pick, so each pick uses this config.
     */
    private void configureTakePhoto(TakePhoto takePhoto) {
        //压缩配置
        CompressConfig compressConfig = new CompressConfig.Builder()
                .setMaxSize(100 * 1024)
                .enableReserveRaw(true)
                .create();
        takePhoto.onEnableCompress(compressConfig, true);
    }

    //调用系统选择照片
    public void pickImages(int pickSize) {
        configureTakePhoto(takePhoto);
        takePhoto.onPickMultiple(pickSize);
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        for (int i = 0; i < result.getImages().size(); i++) {
            // Stores the compressed path, not the original, for each returned image. Two picks of
            // 3 and 2 images add 5 entries, after any preset "img" path.
            imgPaths.add(result.getImages().get(i).getCompressPath());
        }
        imgAdapter.setData(imgPaths);
        imgAdapter.notifyDataSetChanged();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    @OnClick(R.id.addSuggest)
    public void addSuggest() {
        // Only the text is required; an empty image list still submits.
        if (StringUtils.isEmpty(et_content.getText().toString())) {
            ToastUtils.show("请输入反馈意见！");
            return;
        } else {
            // Refilled from imgPaths right before sending, so images picked up to this moment are
            // included.
            selectedImages.clear();
            for (String item : imgPaths) {
                selectedImages.add(item);
            }
            submitFeedback(shoesToken, shoesName, shoesPhone, et_content.getText().toString(), selectedImages);
        }

    }

    public void back(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_suggest);
        ButterKnife.bind(this);
        // The null defaults mean a missing stored value is passed on to the request as null.
        shoesToken = SpUtils.getInstance(this).getString("shoes_token", null);
        shoesName = SpUtils.getInstance(this).getString("shoes_name", null);
        shoesPhone = SpUtils.getInstance(this).getString("shoes_phone", null);
        imgPath = getIntent().getStringExtra("img");
        takePhoto = getTakePhoto();
        imgPaths = new ArrayList<>();
        // The "img" extra is optional; when present it becomes the first image in the grid.
        if (imgPath != null) {
            imgPaths.add(imgPath);
        }
        imgAdapter = new Suggest_ImgList_verticalAdapter(this);
        imgAdapter.setData(imgPaths);

        imgAdapter.setActivity(this);
        // Lays the images out three per row.
        rv_list.setLayoutManager(new GridLayoutManager(this, 3));
        rv_list.setAdapter(imgAdapter);
    }

}
