/*
 * Shows the user's contest schedule in one RecyclerView with a shared header and a footer.
 * onCreate inflates the header and two footers, then asks the presenter for data, and the result
 * comes back through onChanageUi with tag 143, or tag 400 for an error message. A non-empty draw
 * number selects the contestant list with its status. Otherwise schedules are grouped into
 * fixed-size blocks whose layout depends on whether the age group equals the child-group string,
 * and the draw button may run a countdown. Returning from the draw screen with result 200 hides
 * the list and loads it again.
 */
package com.talrolio.ui.activity.contest;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.toolsfinal.StringUtils;

import com.talrolio.R;
import com.talrolio.final_mvp.view.BaseView;
import com.talrolio.ui.activity.adapter.MyContestAdapter;
import com.talrolio.ui.activity.adapter.UserContestAdapter;
import com.talrolio.ui.activity.base.BaseActivity;
import com.talrolio.ui.pres.MyContestPre;
import com.talrolio.ui.response.MyContestBean;
import com.talrolio.ui.response.MyContestRes;
import com.talrolio.view.StatusBarCompat;
import com.talrolio.view.recycle.DRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyContestActivity extends BaseActivity implements BaseView, View.OnClickListener {
    @Bind(R.id.progress)
    ProgressBar progress;
    @Bind(R.id.title_bar_title)
    TextView titleBarTitle;
    /**
     * Grouped schedule blocks for the non-contestant lists; cleared and refilled on each load and
     * handed by reference to MyContestAdapter.
     */
    List<MyContestBean> datas = new ArrayList<>();
    /**
     * Schedules shown one per row for a contestant; replaced by the response list on each load,
     * which initUserDatas then titles in place.
     */
    List<MyContestRes.DataBean.SchedulesBean> userAdapterDatas = new ArrayList<>();
    /**
     * Inflated once in initView and reused by every adapter set-up; footView holds the last two
     * child-group schedules, and userFootView is the footer of the other two lists.
     */
    View headView, footView, userFootView;
    TextView tvcontestName;
    TextView tvcontestGroup, contestDraw, tvDrawNo, tvStatus;
    MyContestAdapter adapter;
    UserContestAdapter userContestAdapter;
    /**
     * Draw-button countdown; stays null until a load finds drawing open with time left.
     */
    TimeCount timeCount;
    /**
     * Footer text views, looked up again on each child-group load and filled from getItem4.
     */
    TextView item4title;
    TextView a01;
    TextView a02;
    TextView a11;
    TextView a12;
    TextView a21;
    TextView a22;
    TextView a31;
    TextView a32;
    MyContestPre presenter;
    @Bind(R.id.rv_recyclerview)
    RecyclerView rvRecyclerview;

    @OnClick({R.id.title_bar_back})
    public void onClick() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contest_my_contest);
        StatusBarCompat.compat(this);
        // Binding must follow setContentView so the bound ids exist, and must precede initView,
        // which reads titleBarTitle and rvRecyclerview.
        ButterKnife.bind(this);
        initView();
        // The request is sent only after initView, because the response handler writes into the
        // header views that initHeadView looked up.
        presenter = new MyContestPre(this);
        presenter.getMyContest();

    }


    private void initView() {
        titleBarTitle.setText(R.string.contest_timetable);
        rvRecyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));


        // Inflated against the list without attaching, so the root's layout params fit the
        // RecyclerView.
        footView = LayoutInflater.from(appContext).inflate(R.layout.adapter_mycontest_item2, rvRecyclerview, false);

        headView = LayoutInflater.from(appContext).inflate(R.layout.contest_my_contest_topview, rvRecyclerview, false);

        userFootView = LayoutInflater.from(appContext).inflate(R.layout.adapter_mycontest_foot, rvRecyclerview, false);

        // Must run after headView is inflated, since the next line already uses contestDraw from
        // it.
        initHeadView();
        contestDraw.setVisibility(View.GONE);

        // This replaces the listener the binder set on the back button, so back taps go to
        // onClick(View), which also finishes.
        findViewById(R.id.title_bar_back).setOnClickListener(this);
    }


    /**
     * Child-group list: MyContestAdapter over datas, wrapped with headView as header and footView
     * as footer. Each call makes a new wrapper and layout manager.
     */
    public void setAdapter() {
        adapter = new MyContestAdapter(datas, appContext);
        DRecyclerViewAdapter dRecyclerViewAdapter = new DRecyclerViewAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(appContext);
        rvRecyclerview.setLayoutManager(linearLayoutManager);
        dRecyclerViewAdapter.addHeadView(headView);
        dRecyclerViewAdapter.addFootView(footView);
        rvRecyclerview.setAdapter(dRecyclerViewAdapter);

    }

    /**
     * Contestant list: one row per schedule, with userFootView as footer.
     */
    public void setUserAdapter() {
        userContestAdapter = new UserContestAdapter(userAdapterDatas, appContext);
        DRecyclerViewAdapter dRecyclerViewAdapter = new DRecyclerViewAdapter(userContestAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(appContext);
        rvRecyclerview.setLayoutManager(linearLayoutManager);
        dRecyclerViewAdapter.addHeadView(headView);
        dRecyclerViewAdapter.addFootView(userFootView);
        rvRecyclerview.setAdapter(dRecyclerViewAdapter);

    }

    /**
     * Older-group list: MyContestAdapter over datas with the extra argument 1, using userFootView
     * instead of footView.
     */
    public void setStudentAdapter() {
        MyContestAdapter userContestAdapter = new MyContestAdapter(datas, appContext, 1);
        DRecyclerViewAdapter dRecyclerViewAdapter = new DRecyclerViewAdapter(userContestAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(appContext);
        rvRecyclerview.setLayoutManager(linearLayoutManager);
        dRecyclerViewAdapter.addHeadView(headView);
        dRecyclerViewAdapter.addFootView(userFootView);
        rvRecyclerview.setAdapter(dRecyclerViewAdapter);
    }

    public void initHeadView() {
        tvcontestName = (TextView) headView.findViewById(R.id.contest_name);
        tvcontestGroup = (TextView) headView.findViewById(R.id.contest_groupinfo);
        contestDraw = (TextView) headView.findViewById(R.id.bt_draw);
        tvDrawNo = (TextView) headView.findViewById(R.id.tv_drawno);
        tvStatus = (TextView) headView.findViewById(R.id.tv_status);

    }

    /**
     * Header for viewers without a draw number: name and group only, each put into its format
     * string.
     */
    public void setHeadInfo(String data1, String data2) {
        tvcontestName.setText(String.format(getResources().getString(R.string.contest_name), data1));
        tvcontestGroup.setText(String.format(getResources().getString(R.string.contest_groupname), data2));

    }

    /**
     * Contestant header: also fills the draw number and the status text for promoto.
     */
    public void setHeadInfo(String data1, String data2, String drawNo, int promoto) {
        tvcontestName.setText(String.format(getResources().getString(R.string.contest_name), data1));
        tvcontestGroup.setText(String.format(getResources().getString(R.string.contest_groupname), data2));
        tvDrawNo.setText(String.format(getResources().getString(R.string.contest_drawNumber), drawNo));
        tvStatus.setText(getMyContestStatus(promoto));


    }

    /**
     * Maps the numeric status to the contest_status array: 0 gives item 0, -1 item 1, 10 item 2,
     * 20 item 3 and 50 item 4. Any other value shows an empty string, and the array needs at least
     * five entries.
     */
    public String getMyContestStatus(int promoto) {
        String[] contestStatus = getResources().getStringArray(R.array.contest_status);
        String s;
        switch (promoto) {
            case -1:
                s = contestStatus[1];
                break;
            case 0:
                s = contestStatus[0];
                break;
            case 10:
                s = contestStatus[2];
                break;
            case 20:
                s = contestStatus[3];
                break;
            case 50:
                s = contestStatus[4];
                break;
            default:
                s = "";
                break;
        }

        return s;
    }


    @Override
    public void onDataChanage(int dataId) {

    }

    @Override
    public void onChanageUi(int tag, Object msg) {
        // The shared handler runs first for every tag, and then this screen handles its own tags.
        initChanageUi(tag, msg, null);

        switch (tag) {
            // 143 carries a MyContestRes, and the list only becomes visible once it has been
            // filled.
            case 143:
                initContestData(msg);
                setViewVisable();
                break;
            // 400 carries a String message that is shown as a toast.
            case 400:
                dismissLoadingDialog();
                showToast((String) msg);
                break;
            default:
                break;
        }

    }

    private void setViewVisable() {
        rvRecyclerview.setVisibility(View.VISIBLE);
        progress.setVisibility(View.GONE);//隐藏progressBar
    }

    private void initContestData(Object msg) {
        MyContestRes res = (MyContestRes) msg;
        String matchDrawNum = res.data.myMatchDrawNum;//选手编号，有的话代表是选手
        // A non-empty draw number marks a contestant, who sees their own schedules and status with
        // the draw button hidden.
        if (!StringUtils.isEmpty(matchDrawNum)) {
            userAdapterDatas = res.data.schedules;
            initUserDatas(userAdapterDatas);
            setUserAdapter();
            setHeadInfo(res.data.myMatch, res.data.myMatchAge, matchDrawNum, res.data.promoto);
            setDrawButtonVisable(false);
        } else {
            // Not a contestant: this call shows and arms the button, but the next line hides it
            // again unless isOpen is 1.
            setDrawButtonVisable(true);
            contestDraw.setVisibility(res.data.isOpen == 1 ? View.VISIBLE : View.GONE);//isOpen值为1可抽签
            if (res.data.isOpen == 1 && res.data.leftSeconds > 0) {
                // Counts down leftSeconds in one-second steps. Only started when drawing is open
                // and time remains; the timer of an earlier load is cancelled first.
                stopCount();
                timeCount = new TimeCount(res.data.leftSeconds * 1000, 1000);//构造CountDownTimer对象
                timeCount.start();
            }
            setHeadInfo(res.data.myMatch, res.data.myMatchAge);
            int leftSeconds = res.data.leftSeconds;//剩余时间
            List<MyContestRes.DataBean.SchedulesBean> schedules = res.data.schedules;//赛程
            // A reload builds the groups anew.
            datas.clear();
            // 判断是否小童
            if (res.data.myMatchAge.equals(getString(R.string.childGroup))) {
                // The child group needs at least 29 schedules: three blocks of nine plus two for
                // the footer.
                getChldData(schedules);
            } else {
                // Any other group needs at least 11 schedules, or subList throws
                // IndexOutOfBoundsException.
                getBigChild(schedules);
            }
        }
    }

    /**
     * Splits the first 11 schedules into blocks of 4, 2, 2, 2 and 1 (indexes 0–3, 4–5, 6–7, 8–9
     * and 10). Each block is titled from the date and half-day of its first time, and the blocks
     * are then shown with the student adapter. Schedules past index 10 are not shown.
     */
    private void getBigChild(List<MyContestRes.DataBean.SchedulesBean> schedules) {
        MyContestBean item1 = new MyContestBean();
        MyContestBean item2 = new MyContestBean();
        MyContestBean item3 = new MyContestBean();
        MyContestBean item4 = new MyContestBean();
        MyContestBean item5 = new MyContestBean();


        List<MyContestRes.DataBean.SchedulesBean> schedules1 = schedules.subList(0, 4);
        List<MyContestRes.DataBean.SchedulesBean> schedules2 = schedules.subList(4, 6);
        List<MyContestRes.DataBean.SchedulesBean> schedules3 = schedules.subList(6, 8);
        List<MyContestRes.DataBean.SchedulesBean> schedules4 = schedules.subList(8, 10);
        List<MyContestRes.DataBean.SchedulesBean> schedules5 = schedules.subList(10, 11);

        item1 = initItem4(item1, schedules1);
        item2 = initItem2(item2, schedules2);
        item3 = initItem2(item3, schedules3);
        item4 = initItem2(item4, schedules4);
        item5 = initItem1(item5, schedules5);


        datas.add(item1);
        datas.add(item2);
        datas.add(item3);
        datas.add(item4);
        datas.add(item5);
        item1.title = getMatchTimeTitle(item1.matchTime.get(0));
        item2.title = getMatchTimeTitle(item2.matchTime.get(0));
        item3.title = getMatchTimeTitle(item3.matchTime.get(0));
        item4.title = getMatchTimeTitle(item4.matchTime.get(0));
        item5.title = getMatchTimeTitle(item5.matchTime.get(0));
        setStudentAdapter();

    }

    /**
     * Splits schedules 0–8, 9–17 and 18–26 into three blocks of three triples each, and puts
     * schedules 27 and 28 in the footer. Each title comes from its block's first time.
     */
    private void getChldData(List<MyContestRes.DataBean.SchedulesBean> schedules) {
        MyContestBean item1 = new MyContestBean();
        MyContestBean item2 = new MyContestBean();
        MyContestBean item3 = new MyContestBean();


        List<MyContestRes.DataBean.SchedulesBean> schedules1 = schedules.subList(0, 9);
        List<MyContestRes.DataBean.SchedulesBean> schedules2 = schedules.subList(9, 18);
        List<MyContestRes.DataBean.SchedulesBean> schedules3 = schedules.subList(18, 27);
        item1 = initItem(item1, schedules1);
        item2 = initItem(item2, schedules2);
        item3 = initItem(item3, schedules3);
        item1.title = getMatchTimeTitle(0, item1.matchTime);
        item2.title = getMatchTimeTitle(1, item2.matchTime);
        item3.title = getMatchTimeTitle(0, item3.matchTime);
        datas.add(item1);
        datas.add(item2);
        datas.add(item3);
        // The footer text is written straight into footView's views, not through the adapter.
        initItem4Info(getItem4(schedules));
        setAdapter();
    }

    /**
     * true shows and arms the draw button and hides the draw number and status; false does the
     * opposite. The click listener is set only on the true path.
     */
    public void setDrawButtonVisable(boolean isflag) {
        if (isflag) {
            contestDraw.setVisibility(View.VISIBLE);
            contestDraw.setOnClickListener(this);
            tvDrawNo.setVisibility(View.GONE);
            tvStatus.setVisibility(View.GONE);
        } else {
            contestDraw.setVisibility(View.GONE);
            tvDrawNo.setVisibility(View.VISIBLE);
            tvStatus.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Titles each schedule in place from its own matchTime, so the user adapter sees the titles
     * through the shared list.
     */
    private void initUserDatas(List<MyContestRes.DataBean.SchedulesBean> userAdapterDatas) {
        int size = userAdapterDatas.size();
        for (int i = 0; i < size; i++) {
            String title = userAdapterDatas.get(i).matchTime;
            userAdapterDatas.get(i).title = getMatchTimeTitle(title);
        }
    }

    /**
     * Looks up the eight footer views in footView and fills them: row 0 with links, row 1 with
     * contents, row 2 with group descriptions and row 3 with clock times through setMatchTime.
     */
    private void initItem4Info(MyContestBean item4) {
        item4title = (TextView) footView.findViewById(R.id.item4title);

        a01 = (TextView) footView.findViewById(R.id.a01);
        a02 = (TextView) footView.findViewById(R.id.a02);
        a11 = (TextView) footView.findViewById(R.id.a11);
        a12 = (TextView) footView.findViewById(R.id.a12);
        a21 = (TextView) footView.findViewById(R.id.a21);
        a22 = (TextView) footView.findViewById(R.id.a22);
        a31 = (TextView) footView.findViewById(R.id.a31);
        a32 = (TextView) footView.findViewById(R.id.a32);

        item4title.setText(item4.title);

        a01.setText(item4.matchLink);
        a02.setText(item4.matchLink2);
        a11.setText(item4.matchContent);
        a12.setText(item4.matchContent2);
        a21.setText(item4.groupDec);
        a22.setText(item4.groupDec2);

        setMatchTime(a31, item4.time);
        setMatchTime(a32, item4.time2);


    }

    public void setMatchTime(TextView tv, String item) {
        // Shows the last 8 characters, so a value ending in 09:30:00 shows 09:30:00; a shorter
        // string throws.
        tv.setText(item.substring(item.length() - 8, item.length()));
    }


    /**
     * Reads nine schedules as three triples (0–2, 3–5, 6–8). Link and content come from the first
     * of each triple, while group descriptions and times come from all three. Returns the same
     * bean it was given.
     */
    public MyContestBean initItem(MyContestBean item1, List<MyContestRes.DataBean.SchedulesBean> schedules1) {

        item1.matchLink = schedules1.get(0).matchLink;
        item1.matchLink2 = schedules1.get(3).matchLink;
        item1.matchLink3 = schedules1.get(6).matchLink;
        item1.matchContent = schedules1.get(0).matchContent;
        item1.matchContent2 = schedules1.get(3).matchContent;
        item1.matchContent3 = schedules1.get(6).matchContent;

        List<String> data1 = new ArrayList<>();
        List<String> data2 = new ArrayList<>();
        List<String> data3 = new ArrayList<>();
        data1.add(schedules1.get(0).matchGroupDesc);
        data1.add(schedules1.get(1).matchGroupDesc);
        data1.add(schedules1.get(2).matchGroupDesc);

        data2.add(schedules1.get(3).matchGroupDesc);
        data2.add(schedules1.get(4).matchGroupDesc);
        data2.add(schedules1.get(5).matchGroupDesc);

        data3.add(schedules1.get(6).matchGroupDesc);
        data3.add(schedules1.get(7).matchGroupDesc);
        data3.add(schedules1.get(8).matchGroupDesc);

        item1.matchGroupDesc = data1;
        item1.matchGroupDesc2 = data2;
        item1.matchGroupDesc3 = data3;

        List<String> time1 = new ArrayList<>();
        List<String> time2 = new ArrayList<>();
        List<String> time3 = new ArrayList<>();

        time1.add(schedules1.get(0).matchTime);
        time1.add(schedules1.get(1).matchTime);
        time1.add(schedules1.get(2).matchTime);

        time2.add(schedules1.get(3).matchTime);
        time2.add(schedules1.get(4).matchTime);
        time2.add(schedules1.get(5).matchTime);

        time3.add(schedules1.get(6).matchTime);
        time3.add(schedules1.get(7).matchTime);
        time3.add(schedules1.get(8).matchTime);

        item1.matchTime = time1;
        item1.matchTime2 = time2;
        item1.matchTime3 = time3;
        return item1;
    }

    /**
     * A block of four schedules: link and content come from the first, and all four group
     * descriptions and times are kept in order.
     */
    public MyContestBean initItem4(MyContestBean item1, List<MyContestRes.DataBean.SchedulesBean> schedules1) {

        item1.matchLink = schedules1.get(0).matchLink;
        item1.matchContent = schedules1.get(0).matchContent;

        List<String> data1 = new ArrayList<>();
        data1.add(schedules1.get(0).matchGroupDesc);
        data1.add(schedules1.get(1).matchGroupDesc);
        data1.add(schedules1.get(2).matchGroupDesc);
        data1.add(schedules1.get(3).matchGroupDesc);
        item1.matchGroupDesc = data1;
        List<String> time1 = new ArrayList<>();
        time1.add(schedules1.get(0).matchTime);
        time1.add(schedules1.get(1).matchTime);
        time1.add(schedules1.get(2).matchTime);
        time1.add(schedules1.get(3).matchTime);
        item1.matchTime = time1;
        return item1;

    }

    /**
     * Same as initItem4 for a block of two schedules.
     */
    public MyContestBean initItem2(MyContestBean item1, List<MyContestRes.DataBean.SchedulesBean> schedules1) {

        item1.matchLink = schedules1.get(0).matchLink;
        item1.matchContent = schedules1.get(0).matchContent;

        List<String> data1 = new ArrayList<>();
        data1.add(schedules1.get(0).matchGroupDesc);
        data1.add(schedules1.get(1).matchGroupDesc);
        item1.matchGroupDesc = data1;
        List<String> time1 = new ArrayList<>();
        time1.add(schedules1.get(0).matchTime);
        time1.add(schedules1.get(1).matchTime);
        item1.matchTime = time1;
        return item1;

    }

    /**
     * Same for a single schedule.
     */
    public MyContestBean initItem1(MyContestBean item1, List<MyContestRes.DataBean.SchedulesBean> schedules1) {

        item1.matchLink = schedules1.get(0).matchLink;
        item1.matchContent = schedules1.get(0).matchContent;

        List<String> data1 = new ArrayList<>();
        data1.add(schedules1.get(0).matchGroupDesc);
        item1.matchGroupDesc = data1;
        List<String> time1 = new ArrayList<>();
        time1.add(schedules1.get(0).matchTime);
        item1.matchTime = time1;
        return item1;

    }


    /**
     * Schedules 27 and 28 become the footer's two columns, and the title uses the first one's
     * time.
     */
    private MyContestBean getItem4(List<MyContestRes.DataBean.SchedulesBean> schedules) {
        MyContestBean item1 = new MyContestBean();
        List<MyContestRes.DataBean.SchedulesBean> schedules2 = schedules.subList(27, 29);


        item1.matchLink = schedules2.get(0).matchLink;
        item1.matchLink2 = schedules2.get(1).matchLink;
        item1.matchContent = schedules2.get(0).matchContent;
        item1.matchContent2 = schedules2.get(1).matchContent;

        item1.groupDec = schedules2.get(0).matchGroupDesc;
        item1.groupDec2 = schedules2.get(1).matchGroupDesc;

        item1.time = schedules2.get(0).matchTime;
        item1.time2 = schedules2.get(1).matchTime;

        String titleTime = schedules2.get(0).matchTime;
        item1.title = getMatchTimeTitle(titleTime);
        return item1;

    }

    /**
     * @param items
     * @return 第一项的日期及上午/下午
     */
    public String getMatchTimeTitle(int isMoring, List<String> items) {
        // The title is the first item's 10-character prefix and its half-day, joined by a space.
        return getMatchTime(items) + " " + isAM(items.get(0));
    }

    /**
     * @param time 日期时间
     * @return 日期及上午/下午
     */
    public String getMatchTimeTitle(String time)
    {
        // Same title built from a single time string.
        return getMatchTime(time) + " " + isAM(time);
    }
    /**
     * @param time
     * @return 是否是上午
     */
    public String isAM(String time) {
        // null gives pm. Otherwise the two characters before the first colon are parsed as the
        // hour: for 09:30 that is 09, under 12, so am; for 14:30 it is pm. A string with no colon,
        // or with non-digits there, throws.
        if (time != null) {
            int index = time.indexOf(":");
            String info = time.substring(index - 2, index);
            if (Integer.parseInt(info) < 12) {
                return getString(R.string.am);
            }

        }
        return getString(R.string.pm);
    }


    /**
     * @param items
     * @return 截取第一项
     */
    public String getMatchTime(List<String> items) {
        // First 10 characters of the first item; the list must be non-empty and that item at least
        // 10 characters long.
        return items.get(0).substring(0, 10);
    }


    /**
     * @param time 日期
     * @return 截取日期
     */
    public String getMatchTime(String time)
    {
        // First 10 characters; a shorter string throws.
        return time.substring(0,10);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_draw:
                doDrawAction();
                break;
            case R.id.title_bar_back:
                finish();
                break;
            default:
                break;
        }
    }

    public void doDrawAction() {
        Intent intent = new Intent(this, MyContestDrawActivity.class);
        // Request code 300 is the code onActivityResult checks for.
        startActivityForResult(intent, 300);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result of 200 from the draw screen triggers a reload; any other result leaves the
        // screen as it is.
        if (requestCode == 300 && resultCode == 200) {
            // The list stays hidden and the spinner shows until the 143 response calls
            // setViewVisable.
            rvRecyclerview.setVisibility(View.INVISIBLE);
            progress.setVisibility(View.VISIBLE);//显示progressBar
            presenter.getMyContest();
        }
    }

    /**
     * Countdown drawn on the draw button; it touches the activity's views, so onDestroy cancels
     * it.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            //参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发

            // Restores the draw label and lets the button be tapped again.
            contestDraw.setText(getString(R.string.draw));
            contestDraw.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示

            // While counting, the button can't be tapped and shows whole seconds left, so 4500 ms
            // shows 4s.
            contestDraw.setClickable(false);
            contestDraw.setText(millisUntilFinished / 1000 + "s");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any running countdown so it stops updating the button once the activity is gone.
        stopCount();
    }

    /**
     * Restarts the current timer from its full length, and does nothing before the first countdown
     * is made.
     */
    public void startCount() {
        if (timeCount != null) {
            timeCount.start();
        }
    }

    /**
     * Does nothing when no timer has been made.
     */
    public void stopCount() {
        if (timeCount != null) {
            timeCount.cancel();
        }
    }
}
