/*
 * Shows a personal center panel that switches between a logged-out layout and a logged-in layout
 * with nickname, photo, phone label and order and appointment counts. onResume and a connectivity
 * broadcast receiver both call getPersonContent, which checks login state and network
 * availability. When offline and logged in, the panel is filled from SharedPreferences (a Base64
 * photo and a stored nickname). When online and logged in, user info is requested from the server
 * and the panel is filled in the response callback. Clicks open other activities, and all of them
 * except settings and the login text require login.
 */
package com.telvolia.android.luhe.fragment.persion;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvolia.android.luhe.R;
import com.telvolia.android.luhe.activity.index.PersonalInforActivity;
import com.telvolia.android.luhe.activity.persion.LoginActivity;
import com.telvolia.android.luhe.activity.persion.OrderRecordActivity;
import com.telvolia.android.luhe.activity.persion.PatientListActivity;
import com.telvolia.android.luhe.activity.persion.PersonAppointmentActivity;
import com.telvolia.android.luhe.activity.persion.SetupActivity;
import com.telvolia.android.luhe.biz.spbiz.SPBiz;
import com.telvolia.android.luhe.config.IpConfig;
import com.telvolia.android.luhe.entity.UserInfoEntity;
import com.telvolia.android.luhe.util.LoginLogic;
import com.telvolia.android.luhe.util.ToastUtil;
import com.telvolia.android.luhe.utils.gsonUtils.GsonUtil;
import com.telvolia.android.luhe.utils.httpUtils.GetNetworkData;
import com.telvolia.android.luhe.utils.httpUtils.MyRequestCallBack;
import com.telvolia.android.luhe.utils.httpUtils.NetWorkUtil;
import com.telvolia.android.luhe.utils.jsonutils.JointJson;
import com.telvolia.android.luhe.view.CircleImageView;
import com.lidroid.xutils.http.ResponseInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.ByteArrayInputStream;

public class PersonalCenterFragment extends Fragment implements View.OnClickListener {

    /**
     * Preferences file name passed to getSharedPreferences in readImage.
     */
    private static final String SHARED_PREFERENCES_NAME = null;
    private RelativeLayout rlSetUp, rlPeople, rlOrderRecord, rlPersonCenterSubscribe, rlPersonCenter,
            rlDefaultLogin, rlSuccessLogin;
    private TextView tvLogin, tvPersonName, tvOrderNum, tvTimeNum, tvPhone;
    private CircleImageView ivHeadPortrait;
    /**
     * Preferences file name passed to getSharedPreferences in readPersonalInfo.
     */
    private String PERSONAL_INFO;
    private ImageLoader imageLoader;
    private String userName, phoneNumber, userPhoto;
    private ConnectionChangeReceiver myReceiver;
    /**
     * Cached result of LoginLogic.isLogin(). It is re-read at the start of onClick and
     * getPersonContent, and again inside the response callback, so each decision uses the state at
     * that moment.
     */
    private boolean isLogin;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the container argument is unused and the fragment manager
        // attaches the returned view.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_personal_center, null);
        // 实例化过滤器并设置要过滤的广播
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        myReceiver = new ConnectionChangeReceiver();
        // The receiver is registered on the host activity, and onDestroyView unregisters this same
        // instance. Every connectivity change either shows a toast or refreshes the panel.
        getActivity().registerReceiver(myReceiver, filter);
        // initView must run before setOnClickListener, which dereferences the views that initView
        // looks up.
        initView(view);
        setOnClickListener();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 注销广播
        getActivity().unregisterReceiver(myReceiver);
    }

    /**
     * 网络状态改变，会发送广播
     */
    public class ConnectionChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);// 获取网络连接服务
            NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);// 获取移动网络信息
            NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);// 获取wifi信息
            // The network counts as down only when both mobile and Wi-Fi are null or disconnected.
            // For example, Wi-Fi connected with no mobile info still takes the refresh branch.
            if ((mobNetInfo == null || !mobNetInfo.isConnected())
                    && (wifiNetInfo == null || !wifiNetInfo.isConnected())) {
                ToastUtil.show(getActivity(), "无网络连接");
            } else {
                getPersonContent();
            }

        }
    }


    /**
     * Empty body with no super call, so this fragment writes nothing into the saved state bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Source of the stored user record. Its username keys the cached photo and nickname and fills
     * the phone label.
     */
    SPBiz spBiz = new SPBiz();
    String name;

    {
        // Runs when the fragment is constructed, before any lifecycle callback. getPersonContent
        // reads the stored username into name again each time.
        name = spBiz.getUserMessage().getUsername();
    }

    @Override
    public void onResume() {
        super.onResume();
        getPersonContent();
    }

    /**
     * Most views route to this fragment's onClick. The login text gets its own listener that opens
     * LoginActivity without any login check.
     */
    private void setOnClickListener() {
        rlPeople.setOnClickListener(this);
        tvLogin.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                justActivity(LoginActivity.class);
            }
        });
        rlSetUp.setOnClickListener(this);
        rlOrderRecord.setOnClickListener(this);
        tvPersonName.setOnClickListener(this);
        ivHeadPortrait.setOnClickListener(this);
        tvPhone.setOnClickListener(this);
        rlPersonCenterSubscribe.setOnClickListener(this);


    }

    private void initView(View view) {
        rlPersonCenter = (RelativeLayout) view.findViewById(R.id.rl_person_center);
        rlDefaultLogin = (RelativeLayout) view.findViewById(R.id.rl_default_login);
        rlSuccessLogin = (RelativeLayout) view.findViewById(R.id.rl_success_login);
        rlPeople = (RelativeLayout) view.findViewById(R.id.rl_people);
        rlOrderRecord = (RelativeLayout) view.findViewById(R.id.rl_order_record);
        rlPersonCenterSubscribe = (RelativeLayout) view.findViewById(R.id.rl_person_center_subscribe);
        rlSetUp = (RelativeLayout) view.findViewById(R.id.rl_set_up);
        ivHeadPortrait = (CircleImageView) view.findViewById(R.id.iv_head_portrait);
        tvPersonName = (TextView) view.findViewById(R.id.tv_person_name);
        tvPhone = (TextView) view.findViewById(R.id.tv_phone);
        tvLogin = (TextView) view.findViewById(R.id.tv_login);
        tvOrderNum = (TextView) view.findViewById(R.id.tv_order_number);
        tvTimeNum = (TextView) view.findViewById(R.id.tv_time_number);
    }

    /**
     * Starts the given activity from the host activity with a plain intent that carries no extras.
     */
    private void justActivity(Class<?> cls) {
        Intent intent = new Intent(getActivity(), cls);
        startActivity(intent);

    }

    /**
     * Reads a Base64 photo stored under the current username. When the stored value does not
     * decode to a bitmap, decodeStream returns null and the default picture is shown. A decoded
     * bitmap is shown only while LoginLogic reports a login.
     */
    private void readImage() {
        SharedPreferences sharedPreferences = getActivity()
                .getSharedPreferences(SHARED_PREFERENCES_NAME,
                        getActivity().MODE_PRIVATE);
        String imageString = sharedPreferences.getString(
                spBiz.getUserMessage().getUsername().toString(), "");

        byte[] bytes = Base64.decode(imageString, Base64.DEFAULT);

        ByteArrayInputStream stream = new ByteArrayInputStream(bytes);

        Bitmap bitmap = BitmapFactory.decodeStream(stream);
        if (bitmap != null) {
            if (!LoginLogic.isLogin()) {

                ivHeadPortrait
                        .setImageResource(R.drawable.img_default_login);
            } else {
                ivHeadPortrait.setImageBitmap(bitmap);

            }

        } else {

            ivHeadPortrait
                    .setImageResource(R.drawable.img_default_login);
        }
    }

    @Override
    public void onClick(View view) {
        // Refreshed on every click, so the check below reflects the current login state.
        isLogin = LoginLogic.isLogin();
        switch (view.getId()) {

            // Settings is the only id in this switch that opens without a login check.
            case R.id.rl_set_up:
                justActivity(SetupActivity.class);
                break;

            // Every other id lands here. When logged in, the inner switch picks the target, and
            // the portrait, name and phone views all open the same activity. Ids not listed do
            // nothing. When logged out, a toast is shown instead.
            default:
                if (isLogin) {
                    switch (view.getId()) {
                        case R.id.iv_head_portrait:
                            justActivity(PersonalInforActivity.class);
                            break;
                        case R.id.tv_person_name:
                            justActivity(PersonalInforActivity.class);
                            break;
                        case R.id.tv_phone:
                            justActivity(PersonalInforActivity.class);
                            break;

                        case R.id.rl_people:
                            justActivity(PatientListActivity.class);
                            break;
                        case R.id.rl_person_center_subscribe:
                            justActivity(PersonAppointmentActivity.class);
                            break;
                        case R.id.rl_order_record:
                            justActivity(OrderRecordActivity.class);
                            break;
                    }

                } else {
                    ToastUtil.show(getActivity(), "用户未登录");
                }
        }

    }

    /**
     * 个人中心
     */
    private void getPersonalCenterMessage() {
        try {
            // Builds the request body for the named service method. The "13" argument is passed
            // through unchanged.
            String json = JointJson.getJson(null, "13",
                    "model.ehealth.service.user.get_center_user_info");
            GetNetworkData.getJsonData(IpConfig.URL, json, new MyRequestCallBack(getActivity()) {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {

                    // Lets the base callback handle the response before this parsing.
                    super.onSuccess(responseInfo);

                    try {

                        String response = responseInfo.result;
                        // The response, URL, request JSON, this callback and the activity go to
                        // LoginLogic. The panel is updated only when that call returns true, and
                        // otherwise this callback changes nothing.
                        if (LoginLogic.isLogin(response, IpConfig.URL, json, this,
                                PersonalCenterFragment.this.getActivity())) {
                            UserInfoEntity userInfo = GsonUtil.getEntity(response, UserInfoEntity.class);
                            UserInfoEntity.UserInfoResult userInfoResult = userInfo.getResult();

                            // Success is compared as the string "true". A null field throws here
                            // and lands in the catch below.
                            if (userInfoResult.getSuccess().equals("true")) {

                                UserInfoEntity.UserInfoResult.UserInfo user = userInfoResult.getUser();
                                phoneNumber = user.getPhoneNumber();
                                userName = user.getUserName();
                                userPhoto = user.getUserPhoto();

                                // A null or empty nickname shows the prompt to set one instead.
                                if (userName == null || userName.equals("")) {
                                    tvPersonName.setText("请设置昵称");
                                } else {
                                    tvPersonName.setText(userName);
                                }
                                // Login state is read again at response time rather than reusing
                                // the value from before the request.
                                isLogin = LoginLogic.isLogin();
                                if (isLogin) {
                                    // With no photo URL in the response, the photo falls back to
                                    // the Base64 copy stored locally.
                                    if (TextUtils.isEmpty(userPhoto)) {
                                        readImage();
                                    } else {
                                        // The ImageLoader singleton is initialized here on each
                                        // response that carries a photo URL. onPause destroys it
                                        // and clears the field, so the next response initializes
                                        // it again.
                                        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                                                PersonalCenterFragment.this.getActivity()).build();
                                        imageLoader = ImageLoader.getInstance();
                                        imageLoader.init(config);
                                        imageLoader.displayImage(userPhoto, ivHeadPortrait);
                                    }

                                    rlSuccessLogin.setVisibility(View.VISIBLE);
                                    rlDefaultLogin.setVisibility(View.GONE);
                                    rlPersonCenter.setBackgroundResource(R.drawable.background_mine);
                                    // The phone label shows the stored username from SPBiz, not
                                    // the phone number taken from the response.
                                    tvPhone.setText(spBiz.getUserMessage().getUsername());
                                    // Counts come from the response's order and about fields, with
                                    // a "个" suffix, e.g. 3 becomes "3个".
                                    tvOrderNum.setText(user.getOrder() + "个");
                                    tvTimeNum.setText(user.getAbout() + "个");

                                } else {
                                    ivHeadPortrait
                                            .setImageResource(R.drawable.img_default_login);
                                    rlSuccessLogin.setVisibility(View.GONE);
                                    rlDefaultLogin.setVisibility(View.VISIBLE);
                                    rlPersonCenter.setBackgroundColor(Color.parseColor("#eeeeee"));
                                }
                            } else {
                                // When the server reports failure, the logged-out layout is shown,
                                // but isLogin and the stored login are left unchanged.
                                tvPersonName.setText("请设置昵称");
                                rlPersonCenter.setBackgroundColor(Color.parseColor("#eeeeee"));
                                ivHeadPortrait
                                        .setImageResource(R.drawable.img_default_login);

                                rlSuccessLogin.setVisibility(View.GONE);
                                rlDefaultLogin.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception e) {
                        // After a parse or UI error, the name label gets whatever userName holds,
                        // which may be a value from an earlier response or null.
                        e.printStackTrace();
                        tvPersonName.setText(userName);
                    }

                }
            });
        } catch (Exception e) {
            // Failures while building or sending the request are only printed, and the panel keeps
            // its current state.
            e.printStackTrace();

        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Null-checked because the loader is created only when a response carried a photo URL.
        if (imageLoader != null) {
            imageLoader.destroy();
            imageLoader = null;
        }
    }

    /**
     * Reads a nickname stored under the key username + "name", so username "u1" gives "u1name". It
     * uses the name field that getPersonContent refreshes just before calling this. A missing or
     * empty value shows a single space.
     */
    protected void readPersonalInfo() {
        SharedPreferences sharedPreferences = getActivity()
                .getSharedPreferences(PERSONAL_INFO,
                        getActivity().MODE_PRIVATE);
        String psname = sharedPreferences.getString(name.toString() + "name",
                "");
        if (TextUtils.isEmpty(psname)) {
            tvPersonName.setText(" ");
        } else {
            tvPersonName.setText(psname);
        }
    }


    public void getPersonContent() {
        // Four cases follow. Offline and logged out shows the default layout. Offline and logged
        // in shows cached data plus a toast. Online and logged out shows the default layout.
        // Online and logged in sends a request, and the layout changes only in its callback.
        isLogin = LoginLogic.isLogin();
        // Refreshed on every call, since readPersonalInfo builds its key from this field.
        name = spBiz.getUserMessage().getUsername();

        boolean networkAvailable = NetWorkUtil.getNetWorkInfo(getActivity());
        if (!networkAvailable) {
            if (!isLogin) {
                ivHeadPortrait
                        .setImageResource(R.drawable.img_default_login);
                rlSuccessLogin.setVisibility(View.GONE);
                rlDefaultLogin.setVisibility(View.VISIBLE);
                rlPersonCenter.setBackgroundColor(Color.parseColor("#eeeeee"));
            } else {
                // A non-empty username is required, because both the cached photo and the cached
                // nickname are keyed by it.
                if (!TextUtils.isEmpty(name)) {
                    readImage();
                    readPersonalInfo();
                    rlSuccessLogin.setVisibility(View.VISIBLE);
                    rlDefaultLogin.setVisibility(View.GONE);
                    rlPersonCenter.setBackgroundResource(R.drawable.background_mine);
                    tvPhone.setText(name);
                } else {
                    ivHeadPortrait
                            .setImageResource(R.drawable.img_default_login);
                    rlSuccessLogin.setVisibility(View.GONE);
                    rlDefaultLogin.setVisibility(View.VISIBLE);
                    rlPersonCenter.setBackgroundColor(Color.parseColor("#eeeeee"));
                }
                // The no-network toast appears only in the logged-in offline case, with or without
                // a stored username.
                ToastUtil.show(getActivity(), "无网络连接");
            }
        } else {
            if (!isLogin) {
                ivHeadPortrait
                        .setImageResource(R.drawable.img_default_login);
                rlSuccessLogin.setVisibility(View.GONE);
                rlDefaultLogin.setVisibility(View.VISIBLE);
                rlPersonCenter.setBackgroundColor(Color.parseColor("#eeeeee"));
            } else {
                getPersonalCenterMessage();


            }

        }

    }
}
