/*
 * Builds the service screen: a banner pager loaded from the server with radio-button dots, a grid
 * of eight feature entries, and seven bottom tiles that open nearby or store screens. onCreateView
 * fills the grid lists, requests the banners, finds the views, wires the listeners and starts a
 * Handler loop that moves the pager forward. Each banner load, first or from pull-to-refresh,
 * shows a loading dialog. Both the success and the failure callback dismiss it and end the
 * refresh, and a success with a non-empty list rebuilds the adapter and the dots. onPageSelected
 * keeps the checked dot in step with the page.
 */
package com.telvolia.android.luhe.fragment.index;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.telvolia.android.luhe.R;
import com.telvolia.android.luhe.activity.index.AboutLuheActivity;
import com.telvolia.android.luhe.activity.index.BulletinNewsActivity;
import com.telvolia.android.luhe.activity.index.CommonListActivity;
import com.telvolia.android.luhe.activity.index.HealthStoreActivity;
import com.telvolia.android.luhe.activity.index.HospitalMapActivity;
import com.telvolia.android.luhe.activity.index.NearbyActivity;
import com.telvolia.android.luhe.activity.persion.ChooseDepartmentTypeActivity;
import com.telvolia.android.luhe.adapter.index.ClassifyAdapter;
import com.telvolia.android.luhe.adapter.index.HomePageViewPagerAdapter;
import com.telvolia.android.luhe.config.IpConfig;
import com.telvolia.android.luhe.entity.GetHomePageSlidePictures;
import com.telvolia.android.luhe.util.ToastUtil;
import com.telvolia.android.luhe.utils.gsonUtils.GsonUtil;
import com.telvolia.android.luhe.utils.httpUtils.GetNetworkData;
import com.telvolia.android.luhe.utils.httpUtils.MyRequestCallBack;
import com.telvolia.android.luhe.utils.httpUtils.NetWorkUtil;
import com.telvolia.android.luhe.utils.jsonutils.JointJson;
import com.telvolia.android.luhe.view.NoSlidingGridview;
import com.telvolia.android.luhe.view.dialog.LoadingDialog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务界面
 *
 */
@SuppressLint("InflateParams")
public class ServiceFragment extends Fragment implements ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener, View.OnClickListener
        , PullToRefreshBase.OnRefreshListener<ScrollView> {

    private View view;// 返回的View

    // 广告轮播
    private ViewPager mViewPager;
    private HomePageViewPagerAdapter viewPagerAdapter;
    private RadioGroup llPoints;// 指示点
    /**
     * Starts empty and is replaced whole by the server's list, never appended to; its size sets
     * the number of dots and the modulo in onPageSelected.
     */
    private List<GetHomePageSlidePictures.BannerListResult.BannerPicurl> pictureList = new ArrayList<>();// 所有轮播图片集合

    //功能分类的标题和图标
    private List<String> listName = new ArrayList<>();
    private List<Integer> listImg = new ArrayList<>();
    private ClassifyAdapter adapter;

    // 功能列表
    private NoSlidingGridview categoryGv;

    //下拉
    private PullToRefreshScrollView mScrollView;

    //下方的按钮
    private RelativeLayout rlMedicine;
    private RelativeLayout rlFlower;
    private RelativeLayout rlShopMarket;
    private RelativeLayout rlCate;
    private RelativeLayout rlCopy;
    private RelativeLayout rlInstrument;
    private RelativeLayout rlDelivery;

    private LoadingDialog mLoadingDialog;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent, so the root's own layout params are not applied;
        // that is why the class suppresses the InflateParams lint warning.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_luhe_service, null);
        // Names and icons pair by index, and onItemClick switches on the same positions, so all
        // three must keep this order; e.g. position 2 is the map in each. Cleared first, as a view
        // made again (e.g. after detach and attach) runs this again on the same lists.
        listName.clear();
        listImg.clear();
        listName.add("预约");
        listName.add("健康知识");
        listName.add("潞河地图");
        listName.add("新闻公告");
        listName.add("就诊须知");
        listName.add("价目查询");
        listName.add("医保服务");
        listName.add("关于潞河");
        listImg.add(R.drawable.img_subscribe);
        listImg.add(R.drawable.health_knowledge);
        listImg.add(R.drawable.luhe_map);
        listImg.add(R.drawable.img_news_notice);
        listImg.add(R.drawable.patient_serve);
        listImg.add(R.drawable.price_query);
        listImg.add(R.drawable.img_health_insurance);
        listImg.add(R.drawable.luhe_about);
        // The request starts before init, but its callbacks read mScrollView, mViewPager and
        // mLoadingDialog; setDialog inside it sets the dialog, and init sets the other two just
        // below.
        GetHomePageSlidePictures();//获取轮播图片
        init(view);
        // Must follow init, since every field it registers on is set there.
        setOnClickListener();
        // 延时发送handler滚动指令
        handler.sendEmptyMessageDelayed(0, 3500);
        return view;
    }

    /**
     * Super is not called, so nothing is put into outState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the carousel loop this view started; onCreateView starts it again for a new view.
        handler.removeMessages(0);
    }


    /**
     * 设置监听
     */
    private void setOnClickListener() {
        rlCate.setOnClickListener(this);
        rlCopy.setOnClickListener(this);
        rlFlower.setOnClickListener(this);
        rlMedicine.setOnClickListener(this);
        rlDelivery.setOnClickListener(this);
        rlInstrument.setOnClickListener(this);
        rlShopMarket.setOnClickListener(this);
        mScrollView.setOnRefreshListener(this);
        categoryGv.setOnItemClickListener(this);
    }


    private void init(View view) {
        mScrollView = (PullToRefreshScrollView) view.findViewById(R.id.scroll_view);

        mViewPager = (ViewPager) view.findViewById(R.id.viewpager);
        llPoints = (RadioGroup) view.findViewById(R.id.ll);

        categoryGv = (NoSlidingGridview) view.findViewById(R.id.fragment_cotogroy);

        rlMedicine = (RelativeLayout) view.findViewById(R.id.rl_medicine);
        rlFlower = (RelativeLayout) view.findViewById(R.id.rl_flower);
        rlShopMarket = (RelativeLayout) view.findViewById(R.id.rl_shop_market);
        rlCate = (RelativeLayout) view.findViewById(R.id.rl_cate);
        rlCopy = (RelativeLayout) view.findViewById(R.id.rl_copy);
        rlInstrument = (RelativeLayout) view.findViewById(R.id.rl_instrument);
        rlDelivery = (RelativeLayout) view.findViewById(R.id.rl_delivery);

        // The adapter gets the two lists filled in onCreateView, so their index order decides
        // which icon and title each grid cell shows.
        adapter = new ClassifyAdapter(getActivity(), listImg, listName);
        categoryGv.setAdapter(adapter);
    }


    /**
     * A new adapter is built on every successful load, so a refresh replaces the pages instead of
     * adding to them.
     */
    private void setViewPagerAdapter(){
        if (pictureList != null && pictureList.size() != 0) {
            viewPagerAdapter = new HomePageViewPagerAdapter(getActivity(), pictureList);
            mViewPager.setAdapter(viewPagerAdapter);
            mViewPager.setOnPageChangeListener(this);

            if (pictureList.size() != 0) {
                addTagView(pictureList.size());
            }
        }
    }

    /**
     * 添加指示点,设置第一个点为选中
     *
     * @param size
     */
    private void addTagView(int size) {
        // With a single picture no dots are built, as there is no other page to mark.
        if (size != 1) {
            // Clearing first stops a refresh from adding a second row of dots.
            llPoints.removeAllViews();
            for (int i = 0; i < size; i++) {
                RadioButton pointImage = (RadioButton) View.inflate(getActivity(), R.layout.main_page_point_imagview, null);
                // Disabled dots only show the page; tapping them does nothing.
                pointImage.setEnabled(false);
                llPoints.addView(pointImage);
            }
            RadioButton btn = (RadioButton) llPoints.getChildAt(0);
            // Inside the RadioGroup only one button stays checked, so checking dot 0 marks the
            // first page.
            btn.toggle();
        }
    }


    @Override
    public void onPageScrollStateChanged(int state) {
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }


    @Override
    public void onPageSelected(int position) {
        // The modulo turns any pager position into a dot index; e.g. with 3 pictures, position 7
        // gives 7 % 3 = 1, the second dot.
        int currentPosition = position % (pictureList.size());
        ((RadioButton) llPoints.getChildAt(currentPosition)).setChecked(true);
    }


    /**
     * 设置功能分类的点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Positions follow the order of listName and listImg; the BulletinNewsActivity entries
        // differ only by the column id passed, all with parent id 0.
        switch (position) {
            case 0:
                //预约挂号
                justActivity(ChooseDepartmentTypeActivity.class, -1);
                break;
            case 1:
                //健康知识
                justUrlActivity(BulletinNewsActivity.class, 6, 0);
                break;
            case 2:
                //潞河地图
                justActivity(HospitalMapActivity.class, -1);
                break;
            case 3:
                //新闻公告
                justUrlActivity(BulletinNewsActivity.class, 1, 0);
                break;
            case 4:
                //就诊须知
                justUrlActivity(BulletinNewsActivity.class, 5, 0);
                break;
            case 5:
                //价目查询
                justUrlActivity(BulletinNewsActivity.class, 4, 0);
                break;
            case 6:
                //医保服务
                justUrlActivity(BulletinNewsActivity.class, 3, 0);
                break;
            case 7:
                //关于潞河
                justActivity(AboutLuheActivity.class, -1);
                break;
        }
    }

    /**
     * 带栏目id和父id跳转
     */
    private void justUrlActivity(Class<?> cla, int titleid, int parentid) {
        // The target screen reads the column from the "titleid" and "parentid" extras.
        Intent intent=new Intent(getActivity(),cla);
        intent.putExtra("titleid",titleid);
        intent.putExtra("parentid",parentid);
        startActivity(intent);
    }


    /**
     * 设置下方分类的点击事件
     */
    @Override
    public void onClick(View clickedView) {
        // Tiles 1 to 6 all open NearbyActivity with a typeId of 1 to 6; the delivery tile opens
        // HealthStoreActivity with no typeId.
        switch (clickedView.getId()) {
            case R.id.rl_medicine:

                justActivity(NearbyActivity.class,1);
                break;
            case R.id.rl_flower:
                justActivity(NearbyActivity.class, 2);
                break;
            case R.id.rl_shop_market:
                justActivity(NearbyActivity.class, 3);
                break;
            case R.id.rl_cate:
                justActivity(NearbyActivity.class, 4);
                break;
            case R.id.rl_copy:
                justActivity(NearbyActivity.class, 5);
                break;
            case R.id.rl_instrument:
                justActivity(NearbyActivity.class, 6);
                break;
            case R.id.rl_delivery:
                justActivity(HealthStoreActivity.class, -1);
                break;
        }
    }

    private void setDialog(){
        // A new dialog is made on each load, and mLoadingDialog points to it, so
        // dismissRefreshDialog closes the one shown most recently.
        mLoadingDialog = new LoadingDialog(getActivity());
        mLoadingDialog.setText(R.string.xlistview_header_hint_loading);
        // The user can cancel the dialog, but the request keeps running and its callback still
        // dismisses it.
        mLoadingDialog.setCancelEnable(true);
        mLoadingDialog.show();
    }

    /**
     * 获取首页轮播图片
     */
    private void GetHomePageSlidePictures() {
        try {
            setDialog();
            // Builds the request body naming the banner-list service method; the reply comes back
            // through the callback below.
            String json = JointJson.getJson(null, "13", "model.mhealth.service.get.patient.service.get_banner_list");
            GetNetworkData.getJsonData(IpConfig.URL, json, new MyRequestCallBack(getActivity()) {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    super.onSuccess(responseInfo);
                    try {
                        // The dialog and the refresh spinner are closed before parsing, so a parse
                        // error does not leave them open.
                        dismissRefreshDialog();
                        // Any exception while parsing or rebuilding the pager is caught and
                        // printed, and the current pager stays as it was.
                        GetHomePageSlidePictures slidePictures = GsonUtil.getEntity(responseInfo.result, GetHomePageSlidePictures.class);
                        if (slidePictures != null) {
                            GetHomePageSlidePictures.BannerListResult result = slidePictures.getResult();
                            // This replaces the list with the server's. A null or empty list
                            // skips rebuilding the adapter and dots, and keeps the list the shown
                            // pager and onPageSelected read.
                            if (result.getList() != null && result.getList().size() != 0) {
                                pictureList = result.getList();
                                setViewPagerAdapter();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    super.onFailure(error, msg);
                    // On failure only the spinner and dialog are closed; the old pictures and dots
                    // stay.
                    dismissRefreshDialog();
                }
            });
        } catch (Exception e) {
            // Catches exceptions thrown while building or sending the request, so opening the
            // screen goes on without banners.
            e.printStackTrace();
        }

    }

    private void dismissRefreshDialog() {
        // Ends the pull-to-refresh animation, needed whether or not the load came from a pull.
        mScrollView.onRefreshComplete();
        mLoadingDialog.dismiss();
    }

    //轮播事件
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        // Each message moves the pager one page on and then queues the next one, which keeps the
        // loop going until onDestroyView removes message 0.
        public void handleMessage(Message msg) {
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
            handler.sendEmptyMessageDelayed(0, 3000);
        }
    };

    /**
     * 活动类型是没有typeId 只用activityId查询
     */
    private void justActivity(Class<?> cla, int t) {
        Intent intent=new Intent(getActivity(),cla);
        // CommonListActivity is looked up by its activity id alone, so t goes into "activityId"
        // with no typeId.
        if (cla==CommonListActivity.class){
            intent.putExtra("activityId",t);
        }else{
            // -1 means the screen needs no type, so no typeId extra is sent.
            if (t!=-1){
                intent.putExtra("typeId",t);
            }
        }
        startActivity(intent);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // With no network the spinner is stopped at once and a toast is shown; no request and no
        // loading dialog are started.
        if(!NetWorkUtil.getNetWorkInfo(getActivity())){
            mScrollView.onRefreshComplete();
            ToastUtil.show(getActivity(),"无网络连接");
            return ;
        }
        // Runs the same load as on create, so it also shows the loading dialog, and a non-empty
        // reply rebuilds the pager and dots.
        GetHomePageSlidePictures();//下拉刷新
    }
}
