/*
 * Screen for sending written feedback with attached photos. init wires the views and hands text
 * input, photo adds and photo deletes to a presenter. The presenter is created after init, so the
 * listeners reach it only on later clicks. The presenter pushes the current photo list back
 * through setAdapterData into a four-column grid. Leaving the screen removes photo files through
 * FileUtil.
 */
package com.landano.hj.hj_my.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.landano.hj.R;
import com.landano.hj.hj_my.adapter.FeedbackRecyclerAdapter;
import com.landano.hj.hj_my.presenter.impl.Feedback_presenter_impl;
import com.landano.hj.hj_my.view.Feedback_view;
import com.landano.hj.ui.BaseAutoActivity;
import com.landano.hj.utils.PhoneResolution;
import com.landano.hj.utils.file.FileUtil;

import java.util.List;

public class Feedback extends BaseAutoActivity implements Feedback_view {

    private EditText   opinionstext;
    private Button     commit;
    private Feedback_presenter_impl mPresenter;
    private RecyclerView feedbak_recycler;
    private FeedbackRecyclerAdapter mFeedbackRecyclerAdapter;
    @Override
    public void onCreate() {
        init();
        mPresenter = new Feedback_presenter_impl(this);
        mPresenter.onCreate();
    }

    @Override
    public int setContentViews() {
        return R.layout.my_feedback;
    }

    private void init() {
        setBack();
        setTitles("意见反馈");
        opinionstext = (EditText)findViewById(R.id.opinionstext);
        commit = (Button) findViewById(R.id.commit);
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.commit();
            }
        });
        feedbak_recycler = (RecyclerView)findViewById(R.id.feedbak_recycler);
        // The photo strip is one quarter of the screen width tall, matching the four grid columns;
        // for example, a 1080 px wide screen gives a 270 px strip.
        feedbak_recycler.getLayoutParams().height = PhoneResolution.screenWidth/4;
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        feedbak_recycler.setLayoutManager(manager);
        mFeedbackRecyclerAdapter = new FeedbackRecyclerAdapter(this);
        mFeedbackRecyclerAdapter.setItemsize(1);
        feedbak_recycler.setAdapter(mFeedbackRecyclerAdapter);
        mFeedbackRecyclerAdapter.setOnAddLitener(new FeedbackRecyclerAdapter.AddLitener() {
            @Override
            public void onAddCilck(View view) {
                mPresenter.openPhotoGallery();
            }
        });
        mFeedbackRecyclerAdapter.setOnDeleteLitener(new FeedbackRecyclerAdapter.DeleteLitener() {
            @Override
            public void onDeleteCilck(View view, int position) {
                mPresenter.deletePhoto(position);
            }
        });
    }

    @Override
    public String getOpinionsText() {
        // Trimming makes input of only spaces come back as an empty string, so the presenter sees
        // it as empty.
        return opinionstext.getText().toString().trim();
    }

    @Override
    public void setAdapterData(List<String> data) {
        mFeedbackRecyclerAdapter.setData(data);
        // The whole list is replaced, so a full refresh is used rather than per-item
        // notifications.
        mFeedbackRecyclerAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the superclass teardown, so photo files made for this screen are deleted
        // whenever it is destroyed.
        FileUtil.DeletePhotoFile();
    }
}
