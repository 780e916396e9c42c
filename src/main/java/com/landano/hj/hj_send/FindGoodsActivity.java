/*
 * Runs the screen where a user picks up to four photos and writes a description, handing user
 * actions to a presenter. init builds the views and the photo grid. onCreate then creates the
 * presenter with this activity as its view and calls the presenter's onCreate. Taps on the grid's
 * add tile, on a photo's delete badge or on the send button are forwarded to the presenter. The
 * activity implements the view interface the presenter receives, whose methods open the gallery,
 * delete a photo and refresh the grid. The presenter's getImagePath list is the record of chosen
 * photos that both the gallery limit and deletion read.
 */
package com.landano.hj.hj_send;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.PhotoSelectActivity;

import com.landano.hj.R;
import com.landano.hj.hj_send.adapter.FindGoodsRecyclerAdapter;
import com.landano.hj.hj_send.presenter.FindGoods_presenter;
import com.landano.hj.hj_send.presenter.impl.FindGoods_presenter_impl;
import com.landano.hj.hj_send.view.FindGoodsActivity_view;
import com.landano.hj.ui.BaseActivity;
import com.landano.hj.utils.PhoneResolution;
import com.landano.hj.utils.file.FileUtil;
import com.landano.hj.utils.image.PhotoOperate;

import java.util.List;

/**
 * 我要找货界面
 */
public class FindGoodsActivity extends BaseActivity implements FindGoodsActivity_view {

    private RecyclerView findgoods_recycler;//添加图片RecyclerView
    private PhotoOperate photoOperate;
    private EditText description_edit;//描述编辑框
    private Button sned_button;
    private FindGoodsRecyclerAdapter mRecyclerAdapter;
    private FindGoods_presenter mFindGoods_presenter;

    @Override
    public void onCreate() {
        // init can run before the presenter exists because the listeners it installs read
        // mFindGoods_presenter only when tapped, and by then the next line has set it.
        init();
        mFindGoods_presenter = new FindGoods_presenter_impl(this);
        mFindGoods_presenter.onCreate();
    }

    @Override
    public int setContentViews() {
        return R.layout.findgoodsactivity;
    }

    //初始化控件
    private void init() {
        setBack();
        setTitles("我要找货");
        photoOperate = new PhotoOperate();
        findgoods_recycler = (RecyclerView) findViewById(R.id.findgoods_recycler);
        // The grid shows one row of four cells, so its height is a quarter of the screen width; on
        // a 1080-pixel-wide screen that is 270 pixels, the same height the adapter gives each
        // cell.
        findgoods_recycler.getLayoutParams().height = PhoneResolution.screenWidth / 4;
        sned_button = (Button) findViewById(R.id.sned_button);
        description_edit = (EditText) findViewById(R.id.description_edit);
        // This creates mRecyclerAdapter, so it has to come before the two listener registrations
        // below, which would otherwise call into a null adapter.
        showRecyclerview();
        mRecyclerAdapter.setOnAddLitener(new FindGoodsRecyclerAdapter.AddLitener() {
            @Override
            public void onAddCilck(View v) {
                mFindGoods_presenter.toGallery();
            }
        });
        mRecyclerAdapter.setOnDeleteLitener(new FindGoodsRecyclerAdapter.DeleteLitener() {
            @Override
            public void onDeleteCilck(View v, int position) {
                mFindGoods_presenter.deletePhoto(position);
            }
        });
        sned_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏键盘
                if (FindGoodsActivity.this.getCurrentFocus() != null && FindGoodsActivity.this.getCurrentFocus().getWindowToken() != null) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(FindGoodsActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // The keyboard is hidden only when some view has focus and a window token; in
                // every case the send request still goes to the presenter.
                mFindGoods_presenter.Send();
            }
        });

    }

    public void showRecyclerview() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        findgoods_recycler.setLayoutManager(gridLayoutManager);
        mRecyclerAdapter = new FindGoodsRecyclerAdapter(this);
        findgoods_recycler.setAdapter(mRecyclerAdapter);
    }


    @Override
    public void toGallery(GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback) {
        // Limit example: with one photo already chosen, this records 1 as already selected and the
        // picker allows 4 - 1 = 3 more.
        PhotoSelectActivity.selected_Photo = mFindGoods_presenter.getImagePath().size();//已经选中的图片的数量
        GalleryFinal.openGalleryMuti(1000, new FunctionConfig.Builder()
                .setMutiSelectMaxSize(4 - mFindGoods_presenter.getImagePath().size())//只能选择（4-已经选择的）张图片
                .build(), mOnHanlderResultCallback);
    }

    @Override
    public void deletePhoto(int position) {
        // Removes by index from the presenter's list. The grid can show the change after
        // notifyDataSetChanged only if the adapter holds that same list; setData keeps the
        // reference it is given rather than copying it.
        mFindGoods_presenter.getImagePath().remove(position);
        mRecyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public void RefreshAdapter(List<String> dataSource) {
        // The adapter is created in init, so it is null only if a refresh arrives before init has
        // run; such a refresh is dropped.
        if (mRecyclerAdapter != null) {
            mRecyclerAdapter.setData(dataSource);
            mRecyclerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public PhotoOperate getPhotoOperate() {
        return photoOperate;
    }//获取photoOperate

    @Override
    public String getDescription() {
        // Surrounding whitespace is trimmed, so a box holding only spaces yields an empty string.
        return description_edit.getText().toString().trim();
    }//获取描述

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //清除剩余的Item缓存的图片
        FileUtil.DeletePhotoFile();
    }

}
