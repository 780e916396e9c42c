/*
 * Lets the user edit, mark as sold or delete an existing goods listing, which arrives as a
 * serialized map in the launching intent and is passed to a presenter as JSON. The activity is the
 * presenter's view: the presenter fills and reads the price, description, circle and size fields,
 * and shows the area, category and kind picker dialogs through the methods below. The photo path
 * list lives in the presenter. New gallery picks are compressed on three worker threads into the
 * shared imagepath list, merged on the UI thread by mHandler, and then shown by Refresh_Photo.
 */
package com.landano.hj.hj_my.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.PhotoSelectActivity;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.landano.hj.R;
import com.landano.hj.hj_my.adapter.GoodsManagePhotoAdapter;
import com.landano.hj.hj_my.presenter.GoodsManage_presenter;
import com.landano.hj.hj_my.presenter.impl.GoodsManage_presenter_impl;
import com.landano.hj.hj_my.view.GoodsManage_view;
import com.landano.hj.hj_send.adapter.AreaListAdapter;
import com.landano.hj.hj_send.adapter.CategoryListAdapter1;
import com.landano.hj.hj_send.adapter.CategoryListAdapter2;
import com.landano.hj.hj_send.adapter.KindListAdapter1;
import com.landano.hj.hj_send.adapter.KindListAdapter2;
import com.landano.hj.task.MyRunnable;
import com.landano.hj.ui.BaseActivity;
import com.landano.hj.ui.widget.MyDialog;
import com.landano.hj.utils.HJData;
import com.landano.hj.utils.PhoneResolution;
import com.landano.hj.utils.file.FileUtil;
import com.landano.hj.utils.image.PhotoOperate;
import com.landano.hj.view.GetJsonListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every presenter callback that touches a widget goes through this class, so the widgets built in
 * init() must exist before the presenter is fed data.
 */
public class GoodsManage extends BaseActivity implements GoodsManage_view {

    private RecyclerView recyclerview;
    private EditText price_edittext;
    private EditText description_edittext;
    private EditText circle_edittext;
    private EditText size_edittext;
    private Button delete;
    private Button sell;
    private RelativeLayout category_layout;
    private RelativeLayout category_layout2;
    private RelativeLayout circle_layout;
    private RelativeLayout area_layout;
    private ListView sendgoods_area;
    private MyDialog Listdialog;//地址列表
    private ListView category_1;
    private ListView category_2;
    private ListView KindListView_1;
    private ListView KindListView_2;
    private MyDialog TwoListdialog1;//分类列表
    private MyDialog KindDialog;//种类列表
    private TextView area_text;
    private TextView category_text;
    private TextView kind_text;
    private TextView righttext;
    /**
     * Positions of the first and second '*' typed into size_edittext. Zero means no position is
     * recorded, so a '*' typed at index 0 is never tracked.
     */
    private int sizenumber1;
    private int sizenumber2;
    /**
     * The listing JSON built in onCreate, kept so that OnAgainRefresh can run the presenter's load
     * again on the same data.
     */
    private JSONObject   oncreatejson;
    private PhotoOperate photoOperate;
    private GoodsManagePhotoAdapter adapter;
    private AreaListAdapter mAreaListAdapter;
    private CategoryListAdapter1 mCategoryListAdapter1;
    private CategoryListAdapter2 mCategoryListAdapter2;
    private KindListAdapter1     mKindListAdapter1;
    private KindListAdapter2     mKindListAdapter2;
    /**
     * The number of slices the picked photos are cut into for the worker threads. It is 3, and it
     * is lowered to 2 when a pick holds fewer than 3 photos.
     */
    private int image_divisor = 3;
    /**
     * The size of the latest gallery result, read by all three worker threads to work out their
     * index ranges.
     */
    private int sum_image;
    /**
     * The compressed paths of the latest pick only, indexed like the result list. The worker
     * threads write it under its own lock, and mHandler then reads it on the UI thread.
     */
    private List<String> imagepath;
    /**
     * Receives the result of openPhotoGallery. Request code 1000 is the code passed to
     * GalleryFinal.openGalleryMuti there.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {

            // Null results and any other request code are ignored, so the loading view is never
            // shown for them.
            if (resultList != null && requestCode == 1000) {
                sum_image = resultList.size();
                // The list is filled with one "delete" placeholder per photo. Each path replaces
                // the placeholder at its own index i, so the photos keep their order, and no
                // placeholder is left only after all photos have been put in.
                imagepath = new ArrayList<>();
                for (int i = 0; i < sum_image; i++) {
                    imagepath.add("delete");   //初始化
                }
                // Split example: 7 photos with divisor 3 gives 7 / 3 = 2, so the threads take
                // indexes 0-1, 2-3 and 4-6. 2 photos with divisor 2 gives 1, so the threads take
                // 0, 1, and an empty range from 2 up to 2.
                if (sum_image < 3) {
                    image_divisor = 2;
                }
                // Covers the compression work. mHandler hides it once the last placeholder has
                // been replaced.
                showLoadView(0);
                // The result list given to MyRunnable is read inside run() as objects, so each
                // thread indexes that same list.
                new Thread(new MyRunnable<List<PhotoInfo>>(resultList) {
                    @Override
                    public void run() {
                        for (int i = 0; i < sum_image / image_divisor; i++) {
                            // The stored path is the one returned by HJData.ImageZIP, not the
                            // gallery's original photo path.
                            String path = HJData.ImageZIP(objects.get(i).getPhotoPath()).getPath();
                            // The replace and the check are one step, so exactly one thread sees
                            // the last placeholder go and posts the message that hands the paths
                            // to the UI thread.
                            synchronized (imagepath) {
                                imagepath.set(i, path);
                                if (!imagepath.contains("delete")) {
                                    // The message carries no what or obj. Its arrival alone tells
                                    // mHandler that imagepath is complete.
                                    Message msg = Message.obtain();
                                    mHandler.sendMessage(msg);
                                }
                            }
                        }
                    }
                }).start();
                //2
                new Thread(new MyRunnable<List<PhotoInfo>>(resultList) {
                    @Override
                    public void run() {
                        // The second slice. It is empty when sum_image / image_divisor is 0, as with a
                        // single photo.
                        for (int i = sum_image / image_divisor; i < (sum_image / image_divisor) * 2; i++) {
                            String path = HJData.ImageZIP(objects.get(i).getPhotoPath()).getPath();
                            synchronized (imagepath) {
                                imagepath.set(i, path);
                                if (!imagepath.contains("delete")) {
                                    Message msg = Message.obtain();
                                    mHandler.sendMessage(msg);
                                }
                            }
                        }
                    }
                }).start();
                //3
                new Thread(new MyRunnable<List<PhotoInfo>>(resultList) {
                    @Override
                    public void run() {
                        // The third slice also takes the remainder. With 1 photo and image_divisor 2
                        // it handles index 0 alone.
                        for (int i = (sum_image / image_divisor) * 2; i < sum_image; i++) {
                            String path = HJData.ImageZIP(objects.get(i).getPhotoPath()).getPath();
                            synchronized (imagepath) {
                                imagepath.set(i, path);
                                if (!imagepath.contains("delete")) {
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
            // On failure the gallery's error text is shown, and neither imagepath nor the
            // presenter's list is touched.
            showMsgs(errorMsg);
        }
    };
    /**
     * This Handler is created with the activity, on the UI thread, so handleMessage runs there and
     * may update the RecyclerView and the loading view.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Drops any leftover placeholders. y-- re-checks the index that the next element has
            // just shifted into. For ["a","delete","delete"], removing index 1 moves the second
            // "delete" to index 1, and it is then checked and removed too.
            for (int y = 0; y < imagepath.size(); y++) {
                if (imagepath.get(y).equals("delete")) {
                    imagepath.remove(y);
                    y--;
                }
            }
            hideLoadView();
            // The new batch is appended after the paths already held, so earlier photos keep their
            // places in the grid.
            mPresenter.getImagePaths().addAll(imagepath);
            Refresh_Photo();
        }
    };
    /**
     * Owns the image path list and the load, update, sell and delete actions. It is assigned only
     * in onCreate, after init() has wired the listeners that use it.
     */
    private GoodsManage_presenter mPresenter;

    /**
     * init() runs first because presenter.onCreate fills the views through setters such as
     * setPrice, and those setters do not check for null.
     */
    @Override
    public void onCreate() {
        init();
        mPresenter = new GoodsManage_presenter_impl(this);
        if (getIntent() != null) {
            // The listing map is stored under ShopManage's class name as the extra key, and it is
            // wrapped into a fastjson JSONObject for the presenter.
            HashMap intentMap_Shop = (HashMap) (getIntent().getSerializableExtra(ShopManage.class.getName()));
            oncreatejson = new JSONObject(intentMap_Shop);
            mPresenter.onCreate(oncreatejson);
        }
    }

    @Override
    public int setContentViews() {
        return R.layout.goodsmanage;
    }

    /**
     * Sets the title bar. righttext becomes the submit button, and its click is wired later in
     * init().
     */
    private void Title_init() {
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("修改产品");
        righttext = (TextView) findViewById(R.id.righttext);
        righttext.setTextColor(getResources().getColor(R.color.wf37475));
        righttext.setText("修改");
        ImageButton back = (ImageButton) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void init() {
        Title_init();
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        // The starting height of one row, a quarter of the screen width for the 4-column grid.
        // Refresh_Photo replaces it with setHeight.
        recyclerview.getLayoutParams().height = PhoneResolution.screenWidth / 4;
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        recyclerview.setLayoutManager(layoutManager);
        adapter = new GoodsManagePhotoAdapter(this);
        adapter.setOnAddLitener(new GoodsManagePhotoAdapter.AddLitener() {
            @Override
            public void onAddCilck(View view) {
                //添加
                if (mPresenter.getImagePaths().size() < 9) {
                    PhotoSelectActivity.selected_Photo = mPresenter.getImagePaths().size();
                    openPhotoGallery();
                } else {
                    showMsgs("最多能选择9张~");
                }
            }
        });
        adapter.setOnDeleteLitener(new GoodsManagePhotoAdapter.DeleteLitener() {
            @Override
            public void onDeleteCilck(View view, int position) {
                //删除
                mPresenter.getImagePaths().remove(position);
                Refresh_Adapter();
                Refresh_Photo();
            }
        });
        recyclerview.setAdapter(adapter);
        photoOperate = new PhotoOperate();
        Listdialog = new MyDialog(this);
        View view = getLayoutInflater().inflate(R.layout.sendgoods_list, null);
        Listdialog.setContentView(view);
        // Each of the three picker dialogs is styled by ScreenDialog_init as a full-width sheet
        // anchored to the bottom.
        ScreenDialog_init(Listdialog);
        sendgoods_area = (ListView) view.findViewById(R.id.sendgoods_area);
        //创建适配器
        mAreaListAdapter = new AreaListAdapter(this);
        //给View适配
        sendgoods_area.setAdapter(mAreaListAdapter);
        area_layout = (RelativeLayout) findViewById(R.id.area_layout);
        area_text = (TextView) findViewById(R.id.area_text);
        TwoListdialog1 = new MyDialog(this);
        View categoryView = getLayoutInflater().inflate(R.layout.sendgoods_twolist1, null);
        TwoListdialog1.setContentView(categoryView);
        ScreenDialog_init(TwoListdialog1);
        category_1 = (ListView) categoryView.findViewById(R.id.sendgoods_1);
        category_2 = (ListView) categoryView.findViewById(R.id.sendgoods_2);
        category_layout = (RelativeLayout) findViewById(R.id.category_layout);
        category_text = (TextView) findViewById(R.id.category_text);
        mCategoryListAdapter1 = new CategoryListAdapter1(this);
        mCategoryListAdapter2 = new CategoryListAdapter2(this);
        category_layout2 = (RelativeLayout) findViewById(R.id.category_layout2);
        category_1.setAdapter(mCategoryListAdapter1);
        category_2.setAdapter(mCategoryListAdapter2);
        kind_text = (TextView) findViewById(R.id.kind_text);
        KindDialog = new MyDialog(this);
        View kindView = getLayoutInflater().inflate(R.layout.sendgoods_twolist2, null);
        KindDialog.setContentView(kindView);
        ScreenDialog_init(KindDialog);
        KindListView_1 = (ListView) kindView.findViewById(R.id.sendgoods_1);
        KindListView_2 = (ListView) kindView.findViewById(R.id.sendgoods_2);
        mKindListAdapter1 = new KindListAdapter1(this);
        mKindListAdapter2 = new KindListAdapter2(this);
        KindListView_1.setAdapter(mKindListAdapter1);
        KindListView_2.setAdapter(mKindListAdapter2);
        delete = (Button) findViewById(R.id.delete);
        // Deleting the listing needs a confirmation. Only the positive button calls the presenter.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(GoodsManage.this);
                builder.setTitle("删除");
                builder.setMessage("确定要删除吗？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        mPresenter.deleteGoods();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                });
                // The empty negative handler leaves the dialog's default dismiss as the only
                // effect of cancelling, so nothing is sent.
                builder.show();
            }
        });
        sell = (Button) findViewById(R.id.sell);
        // Marking the listing as sold is confirmed the same way and goes to mPresenter.sellGoods.
        sell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(GoodsManage.this);
                builder.setTitle("修改");
                builder.setMessage("确定要修改为已出售吗？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        mPresenter.sellGoods();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                });
                builder.show();
            }
        });
        price_edittext = (EditText) findViewById(R.id.price_edittext);
        description_edittext = (EditText) findViewById(R.id.description_edittext);
        circle_edittext = (EditText) findViewById(R.id.circle_edittext);
        size_edittext = (EditText) findViewById(R.id.size_edittext);
        // Keeps the size text in a form such as "10*20*30". A lone leading '*' is rejected, two
        // '*' in a row are rejected, and a third '*' is rejected. Each rejection clears the field.
        size_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.i("---beforeTextChanged---", "start:" + start + "count:" + count + "after:" + after + "--" + s);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.i("---onTextChanged---", "start:" + start + "before:" + before + "count:" + count + "--" + s);
                // A deletion (of one character or of a selection) or a one-character change. If
                // the text is now no longer than a stored '*' position, that '*' is gone, so its
                // slot is freed. For "10*20*" (second '*' at 5), deleting back to length 5 clears
                // sizenumber2.
                if (before == 1 || count == 0) {
                    int length = s.length();
                    if (sizenumber2 != 0) {
                        if (length <= sizenumber2) {        //删除*影响N值
                            sizenumber2 = 0;
                        }
                    }
                    if (sizenumber1 != 0) {
                        if (length <= sizenumber1) {        //删除*影响N值
                            sizenumber1 = 0;
                        }
                    }
                } else {
                    // An insertion. If the whole text is just "*", it is rejected. The setText("")
                    // call re-enters this watcher as a deletion of length 0, which also clears any
                    // stored '*' position.
                    if (start == 0 && s.toString().equals("*")) {
                        showMsgs("第一个不能输入*号！");
                        size_edittext.setText("");
                    } else if (!s.toString().equals("")) {
                        // charAt(start) is the first character of the inserted text. Trace: "10"
                        // plus '*' at 2 sets sizenumber1 = 2. "10*20" plus '*' at 5 sets
                        // sizenumber2 = 5, because 5 - 2 is not 1. "10**" puts its second '*' at
                        // 3, and 3 - 2 = 1, so it is rejected.
                        if (String.valueOf(s.charAt(start)).equals("*")) {
                            // Both positions are already taken, so this is a third '*'. The field
                            // and both positions are reset.
                            if (sizenumber1 != 0 && sizenumber2 != 0) {
                                showMsgs("不能输入3个以上的*号！");
                                size_edittext.setText("");
                                sizenumber1 = 0;
                                sizenumber2 = 0;
                            } else if (sizenumber1 == 0) {
                                sizenumber1 = start;
                            } else if (sizenumber2 == 0) {
                                if (start - sizenumber1 == 1) {
                                    showMsgs("不能连续输入*号！");
                                    size_edittext.setText("");
                                    sizenumber1 = 0;
                                    sizenumber2 = 0;
                                } else {
                                    sizenumber2 = start;
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.i("---afterTextChanged---", s + "");
            }
        });
        circle_layout = (RelativeLayout) findViewById(R.id.circle_layout);
        // The category, area, kind and submit controls only call the presenter. What gets loaded
        // and which dialog opens is decided there, and the results come back through the view
        // methods below.
        category_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.loadCategory();
            }
        });
        area_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.loadArea();
            }
        });
        righttext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(GoodsManage.this);
                builder.setTitle("修改");
                builder.setMessage("确定要修改吗？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Sends the edited fields. The presenter reads them through getPrice,
                        // getDescription, getCircle and getSize.
                        mPresenter.UpData();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                });
                builder.show();
            }
        });
        category_layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.loadKind();
            }
        });
    }

    /**
     * Reloads the screen by running the presenter's onCreate again with the listing JSON saved in
     * onCreate.
     */
    @Override
    public void OnAgainRefresh() {
        mPresenter.onCreate(oncreatejson);
    }

    @Override
    public void setArea(String text) {
        if (area_text != null) {
            area_text.setText(text);
        }
    }

    @Override
    public void getAreaJson(GetJsonListener getJsonListener) {
        if (mAreaListAdapter != null) {
            mAreaListAdapter.setGetJsonListener(getJsonListener);
        }
    }

    @Override
    public void getCategoryJson(GetJsonListener getJsonListener) {
        if (mCategoryListAdapter1 != null) {
            mCategoryListAdapter1.setGetJsonListener(getJsonListener);
        }
    }

    @Override
    public void setCategory(String text) {
        if (category_text != null) {
            category_text.setText(text);
        }
    }

    @Override
    public void getCategory2Json(GetJsonListener getJsonListener) {
        if (mCategoryListAdapter2 != null) {
            mCategoryListAdapter2.setGetJsonListener(getJsonListener);
        }
    }

    @Override
    public void setKind(String text) {
        if (kind_text != null) {
            kind_text.setText(text);
        }
    }

    /**
     * Null data is ignored here, while the category and kind setters pass their data to the
     * adapter unchecked.
     */
    @Override
    public void setListData(JSONArray data) {
        if (mAreaListAdapter != null && data != null) {
            mAreaListAdapter.setData(data);
            mAreaListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showListView() {
        if (Listdialog != null) {
            Listdialog.show();
        }
    }

    @Override
    public void hideListView() {
        // hide() keeps the dialog for reuse. The dialogs are only dismissed in onDestroy.
        if (Listdialog != null) {
            Listdialog.hide();
        }
    }

    @Override
    public void showTowListView() {
        if (TwoListdialog1 != null) {
            TwoListdialog1.show();
        }
    }

    @Override
    public void hideTowListView() {
        if (TwoListdialog1 != null) {
            TwoListdialog1.hide();
        }
    }

    @Override
    public void setTowListData1(JSONArray data) {
        if (mCategoryListAdapter1 != null) {
            mCategoryListAdapter1.setData(data);
            mCategoryListAdapter1.notifyDataSetChanged();
        }
    }

    @Override
    public void setTowListData2(JSONArray data) {
        if (mCategoryListAdapter2 != null) {
            mCategoryListAdapter2.setData(data);
            mCategoryListAdapter2.notifyDataSetChanged();
        }
    }

    @Override
    public void showKindDialog() {
        if (KindDialog != null) {
            KindDialog.show();
        }
    }

    @Override
    public void hideKindDialog() {
        if (KindDialog != null) {
            KindDialog.hide();
        }
    }

    @Override
    public void setKindListData1(JSONArray data) {
        if (mKindListAdapter1 != null) {
            mKindListAdapter1.setData(data);
            mKindListAdapter1.notifyDataSetChanged();
        }
    }

    @Override
    public void setKindListData2(JSONArray data) {
        if (mKindListAdapter2 != null) {
            mKindListAdapter2.setData(data);
            mKindListAdapter2.notifyDataSetChanged();
        }
    }

    @Override
    public void getKindJson1(GetJsonListener getJsonListener) {
        if (mKindListAdapter1 != null) {
            mKindListAdapter1.setGetJsonListener(getJsonListener);
        }
    }

    @Override
    public void getKindJson2(GetJsonListener getJsonListener) {
        if (mKindListAdapter2 != null) {
            mKindListAdapter2.setGetJsonListener(getJsonListener);
        }
    }

    @Override
    public void setCircleVisibility(int visibility) {
        if (circle_layout != null) {
            circle_layout.setVisibility(visibility);
        }
    }

    @Override
    public void setReleaseVisibility(int visibility) {
        if (righttext != null) {
            righttext.setVisibility(visibility);
        }
    }

    @Override
    public void broadcastRefresh() {
        // Sends a global broadcast with the action "RefreshShopManage" so that receivers of that
        // action can reload.
        Intent intent = new Intent("RefreshShopManage");
        sendBroadcast(intent);
    }

    @Override
    public void openPhotoGallery(){
        // The pick limit is 9 minus the photos already held, so 6 held leaves 3. Results arrive in
        // mOnHanlderResultCallback under request code 1000.
        GalleryFinal.openGalleryMuti(1000, new FunctionConfig.Builder().setMutiSelectMaxSize(9 - mPresenter.getImagePaths().size()).build(), mOnHanlderResultCallback);
    }

    @Override
    public void Refresh_Adapter(){
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void Refresh_Photo(){
        //修改容器大小
        if(mPresenter.getImagePaths().size() > 7){
            setHeight(3);
        }else if(mPresenter.getImagePaths().size() > 3) {
            setHeight(2);
        }else {
            setHeight(1);
        }
        //adapter重填数据
        adapter.setData(mPresenter.getImagePaths());
        //adapter 刷新
        adapter.notifyDataSetChanged();
    }

    private void setHeight(int rows){
        // Each row is 90 dp converted to pixels. With a density of 3.0 and 2 rows, that is 2 * 90
        // * 3 = 540 px.
        recyclerview.getLayoutParams().height = (int) (rows * 90 * PhoneResolution.density);
        // Setting the same params object again makes the RecyclerView lay out with the changed
        // height.
        recyclerview.setLayoutParams(recyclerview.getLayoutParams());
    }

    /**
     * Makes the dialog a bottom-anchored sheet. It fills the width, wraps its content's height and
     * uses the MyDialogAnima window animation.
     */
    private void ScreenDialog_init(MyDialog dialog) {
        Window win = dialog.getWindow();                            // 得到对话框的窗口
        win.setWindowAnimations(R.style.MyDialogAnima);                        //添加动画
        // Removes the decor view's padding so the content reaches both screen edges.
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();        // 获得对话框的布局参数
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        win.setAttributes(lp);
    }//对话框

    @Override
    public void setPrice(String price) {
        this.price_edittext.setText(price);
    }

    @Override
    public void setDescription(String description) {
        this.description_edittext.setText(description);
    }

    @Override
    public void setCircle(String circle) {
        this.circle_edittext.setText(circle);
    }

    @Override
    public void setSize(String size) {
        this.size_edittext.setText(size);
    }

    @Override
    public String getPrice() {
        // The getters return trimmed text, so leading and trailing spaces are never sent to the
        // presenter.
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
