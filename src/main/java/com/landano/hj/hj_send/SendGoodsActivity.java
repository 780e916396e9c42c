/*
 * Runs the screen for publishing a product: it gathers photos from the camera or a gallery picker,
 * an area, a category and subcategory, a kind, and the price, description, circle and size text.
 * Through the SendGoods_view methods, the presenter fills the adapters of three bottom dialogs
 * with JSONArray data, registers GetJsonListener and photo add or delete callbacks, shows or hides
 * dialogs, and reads the trimmed field values when the publish text is tapped. Photo paths live in
 * the presenter's getImagePath() list, which this activity appends to and shows in a four-column
 * grid whose height follows the photo count. Gallery picks are compressed on three worker threads
 * into the shared imagepath list and handed back to the main thread through mHandler. The size
 * field is checked while it is typed, so it holds at most two '*' separators that are not next to
 * each other.
 */
package com.landano.hj.hj_send;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.PhotoSelectActivity;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.alibaba.fastjson.JSONArray;
import com.landano.hj.R;
import com.landano.hj.hj_send.adapter.AreaListAdapter;
import com.landano.hj.hj_send.adapter.CategoryListAdapter1;
import com.landano.hj.hj_send.adapter.CategoryListAdapter2;
import com.landano.hj.hj_send.adapter.KindListAdapter1;
import com.landano.hj.hj_send.adapter.KindListAdapter2;
import com.landano.hj.hj_send.adapter.PhotoAdapter;
import com.landano.hj.hj_send.presenter.impl.SendGoods_presenter_impl;
import com.landano.hj.hj_send.view.SendGoods_view;
import com.landano.hj.task.MyRunnable;
import com.landano.hj.ui.BaseActivity;
import com.landano.hj.ui.widget.MyDialog;
import com.landano.hj.ui.widget.Tos;
import com.landano.hj.utils.HJAnimation;
import com.landano.hj.utils.HJData;
import com.landano.hj.utils.PhoneResolution;
import com.landano.hj.utils.file.FileUtil;
import com.landano.hj.utils.image.PhotoOperate;
import com.landano.hj.view.GetJsonListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SendGoodsActivity extends BaseActivity implements SendGoods_view {
    private LinearLayout windowlayout;
    private RelativeLayout window;
    private RecyclerView recyclerview;
    private PhotoAdapter adapter;
    private TextView photograph,photo,cancel;
    private TextView righttext;
    /**
     * Target file for the camera, chosen in ButtonListener before the camera starts and read back
     * in onActivityResult, so it must not change between those two calls.
     */
    private String PhotoPath;
    private PhotoOperate photoOperate;
    /**
     * Working list for one gallery batch only, rebuilt in each success callback; the three
     * compression threads write into it under its own lock, and mHandler copies it into the
     * presenter's list.
     */
    private List<String> imagepath;
    private MyDialog Listdialog;
    private ListView sendgoods_area;
    private AreaListAdapter mAreaListAdapter;
    private RelativeLayout area_layout;
    private TextView area_text;
    private MyDialog TwoListdialog1;//一级二级分类对话框
    private ListView category_1,category_2;
    private RelativeLayout category_layout,category_layout2;
    private TextView category_text,kind_text;
    private MyDialog KindDialog;//分类对话框
    private ListView KindListView_1,KindListView_2;
    private CategoryListAdapter1 mCategoryListAdapter1;
    private CategoryListAdapter2 mCategoryListAdapter2;
    private KindListAdapter1 mKindListAdapter1;
    private KindListAdapter2 mKindListAdapter2;
    private SendGoods_presenter_impl mPresenter;
    private EditText price_edittext,description_edittext,circle_edittext,size_edittext;
    private RelativeLayout circle_layout;
    @Override
    public void onCreate() {
        // init() has to come first, because every view method below skips its work while its
        // adapter or view is still null, so anything the presenter registers during its onCreate()
        // would otherwise be dropped.
        init();
        mPresenter = new SendGoods_presenter_impl(this);
        mPresenter.onCreate();
    }

    @Override
    public int setContentViews() {
        return R.layout.sendgoodsactivity;
    }

    private void Title_init() {
        ((TextView)findViewById(R.id.title)).setText("发布产品");
        righttext = (TextView)findViewById(R.id.righttext);
        righttext.setTextColor(getResources().getColor(R.color.wf37475));
        righttext.setText("发布");
        ImageButton back = (ImageButton)findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    private void init() {
        Title_init();
        recyclerview = (RecyclerView)findViewById(R.id.recyclerview);
        // The grid starts one row high, with square cells of a quarter of the screen width; for
        // example, a width of 1080 gives 270.
        recyclerview.getLayoutParams().height = PhoneResolution.screenWidth/4;

        GridLayoutManager layoutManager = new GridLayoutManager(this,4);
        recyclerview.setLayoutManager(layoutManager);
        adapter = new PhotoAdapter(this);
        recyclerview.setAdapter(adapter);
        windowlayout = (LinearLayout)findViewById(R.id.windowlayout);
        window = (RelativeLayout)findViewById(R.id.window);
        photograph = (TextView)findViewById(R.id.photograph);
        photo = (TextView)findViewById(R.id.photo);
        cancel = (TextView)findViewById(R.id.cancel);
        ButtonListener buttonListener = new ButtonListener();
        photograph.setOnClickListener(buttonListener);
        photo.setOnClickListener(buttonListener);
        cancel.setOnClickListener(buttonListener);
        photoOperate = new PhotoOperate();
//----------------------------------区域选择对话框初始化----------------------------------------
        Listdialog = new MyDialog(this);
        View view = getLayoutInflater().inflate(R.layout.sendgoods_list, null);
        Listdialog.setContentView(view);
        // Turns each dialog into a full-width sheet that is pinned to the bottom of the screen.
        ScreenDialog_init(Listdialog);
        sendgoods_area = (ListView)view.findViewById(R.id.sendgoods_area);
        mAreaListAdapter = new AreaListAdapter(this);
        sendgoods_area.setAdapter(mAreaListAdapter);
        area_layout = (RelativeLayout)findViewById(R.id.area_layout);
        area_text = (TextView)findViewById(R.id.area_text);
//----------------------------分类选择对话框初始化----------------------------------------------
        TwoListdialog1 = new MyDialog(this);
        View categoryView = getLayoutInflater().inflate(R.layout.sendgoods_twolist1, null);
        TwoListdialog1.setContentView(categoryView);
        ScreenDialog_init(TwoListdialog1);
        category_1 = (ListView)categoryView.findViewById(R.id.sendgoods_1);
        category_2 = (ListView)categoryView.findViewById(R.id.sendgoods_2);
        category_layout = (RelativeLayout)findViewById(R.id.category_layout);
        category_text = (TextView)findViewById(R.id.category_text);
        mCategoryListAdapter1 = new CategoryListAdapter1(this);
        mCategoryListAdapter2 = new CategoryListAdapter2(this);
        category_layout2 = (RelativeLayout)findViewById(R.id.category_layout2);
        category_1.setAdapter(mCategoryListAdapter1);
        category_2.setAdapter(mCategoryListAdapter2);
//----------------------------类别选择对话框初始化-----------------------------------------------
        kind_text = (TextView)findViewById(R.id.kind_text);
        KindDialog = new MyDialog(this);
        View kindView = getLayoutInflater().inflate(R.layout.sendgoods_twolist2, null);
        KindDialog.setContentView(kindView);
        ScreenDialog_init(KindDialog);
        KindListView_1 = (ListView)kindView.findViewById(R.id.sendgoods_1);
        KindListView_2 = (ListView)kindView.findViewById(R.id.sendgoods_2);
        mKindListAdapter1 = new KindListAdapter1(this);
        mKindListAdapter2 = new KindListAdapter2(this);
        KindListView_1.setAdapter(mKindListAdapter1);
        KindListView_2.setAdapter(mKindListAdapter2);
        price_edittext = (EditText)findViewById(R.id.price_edittext);
        description_edittext = (EditText)findViewById(R.id.description_edittext);
        circle_edittext = (EditText)findViewById(R.id.circle_edittext);

//----------------------------尺寸设置，添加了输入监控-------------------------------------------------

        size_edittext = (EditText)findViewById(R.id.size_edittext);
        // Keeps the size text in a form like "30*20*10": no leading '*', no two '*' in a row, and
        // no third '*'. Any rejected input clears the whole field.
        size_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.i("---beforeTextChanged---","start:"+start+"count:"+count+"after:"+after+"--"+s);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.i("---onTextChanged---","start:"+start+"before:"+before+"count:"+count+"--"+s);
                // A count of 0 means characters were only removed. Any '*' position at or past
                // the new length no longer exists and is cleared.
                if(count == 0){
                    int length = s.length();
                    // firstStar and secondStar hold the indexes of the first and second '*'. 0
                    // means "none", which works only because a '*' is never allowed at index 0.
                    // Example: "30*20*10" records 2 and 5.
                    if(secondStar != 0 && length <= secondStar)
                        secondStar = 0;
                    if(firstStar != 0 && length <= firstStar)
                        firstStar = 0;
                }else{
                    // setText("") calls this listener again with count 0 and length 0, and that
                    // pass clears any star index that is still recorded.
                    if(start == 0 && s.toString().equals("*")) {
                        showMsgs("第一个不能输入*号！");
                        size_edittext.setText("");
                        return;
                    }
                    // Only the character at start, the first one inserted, is checked. Example:
                    // after "30*20*" the indexes are 2 and 5, so one more '*' clears the field; in
                    // "30**" the second '*' sits at 3, and 3-2=1 rejects it as adjacent.
                    if(!s.toString().equals("") &&String.valueOf(s.charAt(start)).equals("*")){
                        if(firstStar != 0 && secondStar !=0){
                            showMsgs("不能输入3个以上的*号！");
                            size_edittext.setText("");
                            firstStar = 0;
                            secondStar = 0;
                        }else {
                            if(firstStar == 0)
                                firstStar = start;
                            else if (secondStar == 0){
                                if(start - firstStar == 1){
                                    showMsgs("不能连续输入*号！");
                                    size_edittext.setText("");
                                    firstStar = 0;
                                    secondStar = 0;
                                }else {
                                    secondStar = start;
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.i("---afterTextChanged---",""+s);
            }
        });


        circle_layout = (RelativeLayout)findViewById(R.id.circle_layout);


        /** 一级分类选择监听器 */
        category_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.loadCategory();
            }
        });
        /** 区域选择监听器 */
        area_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.loadArea();
            }
        });

        /** 发布按钮监听器 */
        righttext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the soft keyboard, if a focused view still has a window, so it does not
                // cover what follows.
                if(getCurrentFocus() != null && getCurrentFocus().getWindowToken()!=null){
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
                }

                mPresenter.SendGoods();
            }
        });
        /** 二级分类选择监听器 */
        category_layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.loadKind();
            }
        });


        // Tapping the dimmed backdrop around the photo source sheet closes the sheet the same way
        // Cancel does.
        window.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Hide();
            }
        });
    }

    @Override
    public void DeleteImagePath(PhotoAdapter.DeleteLitener litener) {
        if(adapter != null)
            adapter.setOnDeleteLitener(litener);
    }

    @Override
    public void addImagePath(PhotoAdapter.AddLitener litener) {
        if(adapter != null)
            adapter.setOnAddLitener(litener);
    }

    /**
     * Handles the result of the gallery picker, which is opened with request code 1000 in
     * gallery_init(); results that carry any other code are ignored.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            // 用户没有继续选择，到此已选择完图片
            if((resultList != null) && (reqeustCode==1000)){
                // The list starts with one "delete" placeholder per photo, so it already holds
                // sum_image entries. That keeps every set(i, path) below in range, and once no
                // placeholder is left all paths are in.
                sum_image = resultList.size();
                imagepath = new ArrayList<>();
                for(int i=0;i<sum_image;i++){
                    imagepath.add("delete");
                }
                // With a divisor of 3, two photos give 2/3=0, so the ranges would be [0,0), [0,0)
                // and [0,2), and one thread would do all of the work.
                if(sum_image < 3){
                    image_divisor = 2;
                }
                // The loading view stays open until mHandler calls hideLoadView(), after the last
                // placeholder has been replaced.
                showLoadView(0f);

                // The work is split across three threads by index range. Example: sum_image=7,
                // image_divisor=3 gives 7/3=2, so the ranges are [0,2), [2,4) and [4,7). With fewer
                // than 3 photos the divisor is 2, so 2 photos give [0,1), [1,2) and an empty
                // range.
                new Thread(new MyRunnable<List<PhotoInfo>>(resultList){
                    @Override
                    public void run() {
                        for(int i = 0;i < sum_image / image_divisor;i++){
                            String path = HJData.ImageZIP(objects.get(i).getPhotoPath()).getPath();
                            // Each path replaces its own placeholder, so the picked order stays.
                            // The replace and the check are one step for all three threads, so
                            // only the thread that replaces the last placeholder sends the
                            // message.
                            synchronized (imagepath) {
                                imagepath.set(i,path);
                                if(!imagepath.contains("delete")){
                                    Message msg = Message.obtain();
                                    mHandler.sendMessage(msg);
                                }
                            }
                        }
                    }
                }).start();
                new Thread(new MyRunnable<List<PhotoInfo>>(resultList){
                    @Override
                    public void run() {
                        // The middle thread takes the second block; with 7 photos and a divisor of
                        // 3, that is indexes 2 and 3.
                        for(int i = sum_image / image_divisor; i < sum_image /image_divisor*2;i++){
                            String path = HJData.ImageZIP(objects.get(i).getPhotoPath()).getPath();
                            synchronized (imagepath) {
                                imagepath.set(i,path);
                                if(!imagepath.contains("delete")){
                                    Message msg = Message.obtain();
                                    mHandler.sendMessage(msg);
                                }
                            }
                        }
                    }
                }).start();
                new Thread(new MyRunnable<List<PhotoInfo>>(resultList){
                    @Override
                    public void run() {
                        // The last thread runs up to sum_image, so it also takes the remainder of
                        // the integer division; for 7 photos it handles 4, 5 and 6.
                        for(int i = sum_image / image_divisor*2;i < sum_image;i++){
                            String path = HJData.ImageZIP(objects.get(i).getPhotoPath()).getPath();
                            synchronized (imagepath) {
                                imagepath.set(i,path);
                                if(!imagepath.contains("delete")){
                                    Message msg = Message.obtain();
                                    mHandler.sendMessage(msg);
                                }
                            }
                        }
                    }
                }).start();
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // The library's error text is shown both as a plain Toast and through Tos.
            Toast.makeText(SendGoodsActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            Tos.show(SendGoodsActivity.this, errorMsg, Toast.LENGTH_SHORT);
        }
    };
    /**
     * Created with no Looper argument while the activity is being built, so its messages run on
     * the main thread, where it is safe to touch views and the presenter's list.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Drops any placeholder that is still present; i-- steps back after each remove so
            // that the element moved into slot i is checked too.
            for (int i = 0; i < imagepath.size(); i++) {
                if (imagepath.get(i).equals("delete")) {
                    imagepath.remove(i);
                    i--;
                }
            }
            hideLoadView();
            // The batch is appended after the photos already chosen, so earlier camera shots and
            // earlier batches keep their places.
            mPresenter.getImagePath().addAll(imagepath);
            Refresh_Photo();
        }
    };
    @Override
    public void setArea(String text) {
        if(area_text != null)
            area_text.setText(text);
    }

    @Override
    public void getAreaJson(GetJsonListener getJsonListener) {
        if(mAreaListAdapter != null)
        mAreaListAdapter.setGetJsonListener(getJsonListener);
    }

    @Override
    public void getCategoryJson(GetJsonListener getJsonListener) {

        if(mCategoryListAdapter1 != null)
            mCategoryListAdapter1.setGetJsonListener(getJsonListener);
    }

    @Override
    public void setCategory(String text) {
        if(category_text != null)
            category_text.setText(text);
    }
    @Override
    public void getCategory2Json(GetJsonListener getJsonListener) {
        if(mCategoryListAdapter2 != null)
            mCategoryListAdapter2.setGetJsonListener(getJsonListener);
    }

    @Override
    public void setKind(String text) {
        if(kind_text != null)
            kind_text.setText(text);
    }

    @Override
    public void setListData(JSONArray data) {
        // A null array is ignored, so the area list keeps its previous rows.
        if(mAreaListAdapter != null && (data != null)){
            mAreaListAdapter.setData(data);
            mAreaListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showListView() {
        if (Listdialog != null)
            Listdialog.show();
    }

    @Override
    public void hideListView() {
        // hide() keeps the dialog and its list for the next show(); the dialogs are dismissed only
        // in onDestroy().
        if (Listdialog != null)
            Listdialog.hide();
    }

    @Override
    public void showTowListView() {
        if(TwoListdialog1 != null)
            TwoListdialog1.show();

    }

    @Override
    public void hideTowListView() {
        if(TwoListdialog1 != null)
            TwoListdialog1.hide();
    }

    @Override
    public void setTowListData1(JSONArray data) {
        if(mCategoryListAdapter1 != null){
            mCategoryListAdapter1.setData(data);
            mCategoryListAdapter1.notifyDataSetChanged();
        }

    }

    @Override
    public void setTowListData2(JSONArray data) {
        if(mCategoryListAdapter2 != null){
            mCategoryListAdapter2.setData(data);
            mCategoryListAdapter2.notifyDataSetChanged();
        }
    }

    @Override
    public void showKindDialog() {
        if (KindDialog != null)
            KindDialog.show();
    }

    @Override
    public void hideKindDialog() {
        if (KindDialog != null)
            KindDialog.hide();
    }

    @Override
    public void setKindListData1(JSONArray data) {
        if(mKindListAdapter1 != null){
            mKindListAdapter1.setData(data);
            mKindListAdapter1.notifyDataSetChanged();
        }
    }

    @Override
    public void setKindListData2(JSONArray data) {
        if(mKindListAdapter2 != null){
            mKindListAdapter2.setData(data);
            mKindListAdapter2.notifyDataSetChanged();
        }
    }

    @Override
    public void getKindJson1(GetJsonListener getJsonListener) {
        if(mKindListAdapter1 != null)
        mKindListAdapter1.setGetJsonListener(getJsonListener);
    }

    @Override
    public void getKindJson2(GetJsonListener getJsonListener) {
        if(mKindListAdapter2 != null)
        mKindListAdapter2.setGetJsonListener(getJsonListener);
    }

    /**
     * visibility takes View.VISIBLE, View.INVISIBLE or View.GONE, and applies it to the whole
     * circle row.
     */
    @Override
    public void setCircleVisibility(int visibility) {
        if(circle_layout != null)
            circle_layout.setVisibility(visibility);
    }

    @Override
    public void setReleaseVisibility(int visibility) {
        if(righttext != null)
            righttext.setVisibility(visibility);
    }

    private void gallery_init() {
        FunctionConfig functionConfig = new FunctionConfig.Builder()
                // 最多可选 9 张，减去已选的数量
                .setMutiSelectMaxSize(9-mPresenter.getImagePath().size())
                .build();
        // Request code 1000 matches the check in mOnHanlderResultCallback. For example, with 4
        // photos already chosen, the picker allows 5 more.
        GalleryFinal.openGalleryMuti(1000, functionConfig, mOnHanlderResultCallback);
    }
    @Override
    public void Hide(){
        // Slides the photo source sheet down by 132 dp over 300 ms while the backdrop fades out,
        // then sets both views to GONE.
        Animation animation = new TranslateAnimation(0,0,0,132* PhoneResolution.density);
        animation.setDuration(300);
        windowlayout.setAnimation(animation);
        window.setAnimation(HJAnimation.HideAlpha());

        window.setVisibility(View.GONE);
        windowlayout.setVisibility(View.GONE);
    }
    @Override
    public void Show(){
        // The keyboard is closed first so that the sheet is not hidden behind it.
        if(getCurrentFocus() != null && getCurrentFocus().getWindowToken()!=null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        // Starts the sheet 132 dp below its resting place and slides it up, the reverse of Hide().
        Animation animation = new TranslateAnimation(0,0,132*PhoneResolution.density,0);
        animation.setDuration(300);
        windowlayout.setAnimation(animation);

        window.setAnimation(HJAnimation.ShowAlpha());
        window.setVisibility(View.VISIBLE);
        windowlayout.setVisibility(View.VISIBLE);
    }

    private int firstStar,secondStar;
    /**
     * The number of photos in the current gallery batch, read by all three compression threads.
     */
    private int sum_image;
    /**
     * Splits a gallery batch into thirds across the threads; the success callback lowers it to 2
     * when fewer than 3 photos arrive.
     */
    private int image_divisor = 3;

    /**
     * Handles the three buttons on the photo source sheet: camera, gallery and cancel. Both
     * sources refuse to start once 9 photos are held.
     */
    private class ButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.photograph:
                    if(mPresenter.getImagePath().size() < 9) {
                        window.setVisibility(View.GONE);
                        windowlayout.setVisibility(View.GONE);
                        // Tells the gallery library how many photos are already chosen, taken from
                        // the presenter's list size.
                        PhotoSelectActivity.selected_Photo = mPresenter.getImagePath().size();
                        long time = System.currentTimeMillis();
                        String image = time + ".jpg";
                        // The current time in milliseconds names the file, so each shot gets a new
                        // file under the app cache's "zhaopian/" folder.
                        PhotoPath = FileUtil.AppCachePath + "zhaopian/" + image;

//+++++++++++++++++++++++++++++++++++系统拍照界面+++++++++++++++++++++++++++++++++++++++++++++++
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(PhotoPath)));
                        // Request code 18 is the one onActivityResult checks for before it reads
                        // PhotoPath.
                        startActivityForResult(intent, 18);
                    }else {
                        Tos.show(SendGoodsActivity.this,"最多能选择9张~",Toast.LENGTH_SHORT);
                    }
                    break;
                case R.id.photo:
                    // Unlike the camera branch, this one closes the sheet before checking the
                    // 9-photo limit, so the sheet closes even when the limit message is shown.
                    window.setVisibility(View.GONE);
                    windowlayout.setVisibility(View.GONE);
                    if(mPresenter.getImagePath().size() < 9) {
                        PhotoSelectActivity.selected_Photo = mPresenter.getImagePath().size();
                        gallery_init();
                    }else{
                        Tos.show(SendGoodsActivity.this,"最多能选择9张~",Toast.LENGTH_SHORT);
                    }
                    break;
                case R.id.cancel:
                    Hide();
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled capture returns a code other than RESULT_OK, so nothing is added to the
        // list.
        if(resultCode == RESULT_OK){
            // The camera is given EXTRA_OUTPUT, so the picture is read from PhotoPath, not from
            // the returned intent, whether or not the camera returns one.
            if(requestCode == 18){
                handleCapture(PhotoPath);
            }
        }
    }
    /**
     * Compresses the captured photo and appends its path. If compression fails, the photo itself is
     * appended, and sending it fails later.
     */
    private void handleCapture(String path) {
        File file = null;
        try {
            file = HJData.ImageZIP(path);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // When ImageZIP throws, the exception is only printed, file stays null and no path is
        // added.
        if (file != null) {
            mPresenter.getImagePath().add(file.getPath());
            Refresh_Photo();
        }
    }
    @Override
    public void Refresh_Adapter(){
        if(adapter != null)
            adapter.notifyDataSetChanged();
    }
    @Override
    public void Refresh_Photo() {
        // Row count from the photo count: 1 to 3 photos give 1 row, 4 to 7 give 2, and 8 or 9 give
        // 3.
        if(mPresenter.getImagePath().size() > 7){
            setHeight(3);
        }else if (mPresenter.getImagePath().size() > 3){
            setHeight(2);
        }else {
            setHeight(1);
        }
        adapter.setData(mPresenter.getImagePath());
        adapter.notifyDataSetChanged();
    }
    private void setHeight(int rows){
        // On screens taller than 1920 px, each row is a quarter of the width, as in init();
        // otherwise each row is 90 dp, so 2 rows at density 3.0 give 540 px.
        if(PhoneResolution.screenHeight > 1920){
            recyclerview.getLayoutParams().height = PhoneResolution.screenWidth/4*rows;
        }else {
            recyclerview.getLayoutParams().height = (int)(rows*90*PhoneResolution.density);
        }
        // Setting only the height field does not request a new layout, so the same params are set
        // again to make the new height take effect.
        recyclerview.setLayoutParams(recyclerview.getLayoutParams());
    }
    private void ScreenDialog_init(MyDialog dialog){
        Window win = dialog.getWindow();
        win.setWindowAnimations(R.style.MyDialogAnima);
        // Clears the decor view's padding so the content can reach both screen edges when the
        // width is MATCH_PARENT.
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        win.setAttributes(lp);
    }
    @Override
    public String getPrice() {
        // This getter and the three below return the trimmed text, so input made only of spaces
        // comes back as "".
        return price_edittext.getText().toString().trim();
    }

    @Override
    public String getDescription() {
        return description_edittext.getText().toString().trim();
    }

    @Override
    public String getCircle() {
        return circle_edittext.getText().toString().trim();
    }

    @Override
    public String getSize() {
        return size_edittext.getText().toString().trim();
    }

    @Override
    protected void onDestroy() {
        // The dialogs are dismissed and set to null so that no dialog window outlives the
        // activity, and any later show or hide call from the presenter does nothing.
        super.onDestroy();
        if(Listdialog != null){
            Listdialog.dismiss();
            Listdialog = null;
        }
        if(TwoListdialog1 != null){
            TwoListdialog1.dismiss();
            TwoListdialog1 = null;
        }
        if(KindDialog != null){
            KindDialog.dismiss();
            KindDialog = null;
        }
        FileUtil.DeletePhotoFile();

    }
}
