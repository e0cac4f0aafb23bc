/*
 * Shows a numbered list of draw descriptions from a string array, under a header holding a draw
 * image and a hidden result label. Tapping the image asks MyContestPre for a draw number, and the
 * presenter answers through onChanageUi. Tag 144 shows the number and sets doSuccess. Tag 400
 * shows the error text. doSuccess blocks further draws and makes leaving by the title back button
 * or the Back key return result code 200.
 */
package com.talrolio.ui.activity.contest;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talrolio.R;
import com.talrolio.final_mvp.view.BaseView;
import com.talrolio.ui.activity.adapter.DrawAdapter;
import com.talrolio.ui.activity.base.BaseActivity;
import com.talrolio.ui.pres.MyContestPre;
import com.talrolio.ui.response.MyDrawRes;
import com.talrolio.ui.vo.DrawBean;
import com.talrolio.util.NetUtil;
import com.talrolio.view.StatusBarCompat;
import com.talrolio.view.recycle.DRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 抽奖
 */
public class MyContestDrawActivity extends BaseActivity implements BaseView , View.OnClickListener{
    @Bind(R.id.title_bar_title)
    TextView titleBarTitle;
    @Bind(R.id.progress)
    ProgressBar progress;
    @Bind(R.id.rv_recyclerview)
    RecyclerView rvRecyclerview;
    MyContestPre presenter;
    ImageView drawImg;
    TextView tvShowNO;
    private View headView;
    List<DrawBean> datas;
    DrawAdapter adapter;

    /**
     * Set only by a tag-144 reply. Once true, later taps are refused and leaving reports 200.
     */
    boolean doSuccess = false ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contest_my_contest);
        StatusBarCompat.compat(this);
        ButterKnife.bind(this);
        titleBarTitle.setText(R.string.draw_title);
        findViewById(R.id.title_bar_back).setOnClickListener(this);

        progress.setVisibility(View.GONE);
        rvRecyclerview.setVisibility(View.VISIBLE);

        presenter = new MyContestPre(MyContestDrawActivity.this);
        rvRecyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Passing the recycler as parent with attach false gives the header the recycler's layout
        // params without adding it directly; it is added later as the adapter's head view.
        headView = LayoutInflater.from(appContext).inflate(R.layout.activity_my_contest_draw, rvRecyclerview, false);
        tvShowNO = (TextView)headView.findViewById(R.id.showNo);
        drawImg = (ImageView)headView.findViewById(R.id.drawImg) ;
        drawImg.setOnClickListener(this);
        // getData must run before setAdapter, because DrawAdapter is built with the datas list
        // that getData creates.
        getData();
        setAdapter();
    }
    public void showResultNo(int resultNo){
        tvShowNO.setVisibility(View.VISIBLE);
        // Inserts resultNo into the draw_result format string and makes the label visible for the
        // first time.
        tvShowNO.setText(String.format(getResources().getString(R.string.draw_result) , resultNo));
    }

    public void setAdapter(){
        adapter = new DrawAdapter(datas , appContext) ;
        DRecyclerViewAdapter dRecyclerViewAdapter = new DRecyclerViewAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(appContext);
        rvRecyclerview.setLayoutManager(linearLayoutManager);
        // The header is placed above the DrawAdapter rows, so it scrolls with the list as its
        // first item.
        dRecyclerViewAdapter.addHeadView(headView);
        rvRecyclerview.setAdapter(dRecyclerViewAdapter);
    }

    @Override
    public void onDataChanage(int dataId) {

    }

    @Override
    public void onChanageUi(int tag, Object msg) {
        switch (tag) {
            case 400: {
                //抛错
                showFail(String.valueOf(msg));

            }break;
            case 144:{
                dismissLoadingDialog();
                // Tag 144 always carries a MyDrawRes; the cast fails on any other payload type.
                MyDrawRes myDrawRes = (MyDrawRes)msg;
                showResultNo(myDrawRes.data.myMatchDrawNum);
                doSuccess = true ;
            }break;
        }
    }
    public void getData(){
        // Numbers rows from 1: with three array entries the rows get tvnO "1", "2", "3", each
        // paired with the entry at index 0, 1, 2.
        datas = new ArrayList<>();
        String[] drawList = getResources().getStringArray(R.array.drawdec);
        int size = drawList.length;
        DrawBean item;
        for(int i = 0 ; i < size ; i++){
            item = new DrawBean();
            item.tvnO = String.valueOf(i+1);
            item.tvinfo = drawList[i];
            datas.add(item);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.drawImg:
                doDrawAction();
                break;
            case R.id.title_bar_back:
                backMyContest();
                break;
        }
    }

    public void backMyContest(){
        if (doSuccess){
            // Without a successful draw no result is set, so the caller gets the activity's
            // default result.
            setResult(200);
        }
        finish();
    }

    /**
     * 取得抽奖到号码
     */
    public void  doDrawAction(){
        // The loading indicator is shown before every branch, including the already-drawn and
        // offline refusals.
        showLoadingAction();
        if (doSuccess){
            // After a successful draw no second request is sent; the user only sees the
            // have_drawsuccess message.
            showFail(getResources().getString(R.string.have_drawsuccess));
        }else{
            if (!NetUtil.isConnected(appContext)){
                showNetFail();
            }else{
                // The result comes back asynchronously as tag 144 or 400 in onChanageUi.
                presenter.getMyDraw();
            }
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through backMyContest, so the result code is set.
        // super is skipped for it, because backMyContest already calls finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backMyContest();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
