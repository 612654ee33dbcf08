/*
 * Shows one appointment passed in through the intent and lets the user cancel it. onCreate must
 * store the entity before init, because init reads its query type to choose which rows and whether
 * the cancel button are visible, and setContent later reuses that stored type to pick the remark
 * text. The cancel button opens a confirm dialog whose positive button sends a cancellation
 * request built from the same entity; the response either shows the server's message or closes the
 * screen. formatDateString turns the hyphenated visit date into the displayed year/month/day form.
 */
package com.telvolia.android.luhe.activity.persion;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvolia.android.luhe.MyApplication;
import com.telvolia.android.luhe.R;
import com.telvolia.android.luhe.activity.BaseActivity;
import com.telvolia.android.luhe.config.IpConfig;
import com.telvolia.android.luhe.entity.CheckMyAppointmentListEntity;
import com.telvolia.android.luhe.entity.GetDoctorDetaiEntity;
import com.telvolia.android.luhe.entity.OrderMessageEntity;
import com.telvolia.android.luhe.util.ToastUtil;
import com.telvolia.android.luhe.utils.httpUtils.GetNetworkData;
import com.telvolia.android.luhe.utils.httpUtils.MyRequestCallBack;
import com.telvolia.android.luhe.utils.jsonutils.JointJson;
import com.telvolia.android.luhe.view.dialog.LoadingDialog;
import com.telvolia.android.luhe.view.iosdialog.AlertDialog;
import com.telvolia.android.luhe.view.titleview.TitleView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 *         主要功能:  预约详情
 */
public class OrderDetailActivity extends BaseActivity {

	/**
	 * 日期
	 */
	private TextView tvOrderDetailDate;
	/**
	 * 病人姓名
	 */
	private TextView tvOrderDetailPatientName;
	/**
	 * 医生姓名
	 */
	private TextView tvOrderDetailDoctorName;
	/**
	 * 科室
	 */
	private TextView tvOrderDetailDepartment;
	/**
	 * 地点
	 */
	private TextView tvOrderDetailLocation;

	/**
	 * 抬头
	 */
	private TitleView title;
	/**
	 * 科室类型
	 */
	private TextView tvDepartmentType;
	/**
	 * 费用
	 */
	private TextView tvCost;
	private GetDoctorDetaiEntity doctorDetaiEntity;
	private LinearLayout llOrderDetailDate;
	private LinearLayout llOrderDetailTime;
	private LinearLayout llOrderDetailButton;
	private ImageView ivLine;
	/**
	 * 备注
	 */
	private TextView tvOrderConfirmRemark;
	/**
	 * 取消
	 */
	private Button btnCancel;
	/**
	 * Query type copied from the entity in init; "0" turns on the cancel row, while "1", "2" and
	 * "3" change the remark in setContent.
	 */
	private String prequerytype;
	/**
	 * 余额
	 */
	private TextView tvOrderDetailBalance;
	private String patientId;
	/**
	 * A new dialog replaces this on each setDialog call; the cancel callbacks dismiss whichever
	 * one is current.
	 */
	private LoadingDialog mLoadingDialog;
	private OrderMessageEntity doctorAppointmentSchedulingListEntity;
	
	/**
	 * Appointment read from the "personappointmententity" extra; init, setContent and the cancel
	 * handler all read from it.
	 */
	private CheckMyAppointmentListEntity entity;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);
		
		// init calls a getter on this straight away, so the starting intent must carry this extra
		// as this entity type.
		entity = (CheckMyAppointmentListEntity) getIntent().getSerializableExtra("personappointmententity");
		
		init();
		setListener();
		setContent();
	}

	/**
	 * 打开Dialog
	 */
	private void setDialog() {
		mLoadingDialog = new LoadingDialog(this);
		mLoadingDialog.setText(R.string.xlistview_header_hint_loading);
		mLoadingDialog.setCancelEnable(true);
		mLoadingDialog.show();
	}

	/**
	 * 控件的初始化
	 */
	private void init() {
		title = (TitleView) findViewById(R.id.service_title);
		title.setTitleName("预约详情");
		title.setTitleLeftImage(R.drawable.titleview_left);
		tvOrderDetailDate = (TextView) findViewById(R.id.tv_order_detail_date);
		tvOrderDetailPatientName = (TextView) findViewById(R.id.tv_order_detail_patient_name);
		tvOrderDetailDoctorName = (TextView) findViewById(R.id.tv_order_detail_doctor_name);
		tvOrderDetailDepartment = (TextView) findViewById(R.id.tv_order_detail_department);
		tvOrderDetailLocation = (TextView) findViewById(R.id.tv_order_detail_location);
		tvOrderConfirmRemark = (TextView) findViewById(R.id.tv_order_detail_remark);
		tvCost = (TextView) findViewById(R.id.tv_order_detail_cost);
		llOrderDetailDate = (LinearLayout) findViewById(R.id.ll_activity_order_detail_date);
		llOrderDetailTime = (LinearLayout) findViewById(R.id.ll_activity_order_detail_time);
		llOrderDetailButton = (LinearLayout) findViewById(R.id.ll_activity_order_detail_button);
		ivLine = (ImageView) findViewById(R.id.iv_order_detail_line);
		tvOrderDetailBalance = (TextView) findViewById(R.id.tv_order_detail_balance);
		btnCancel = (Button) findViewById(R.id.bt_cancel);
		tvDepartmentType = (TextView) findViewById(R.id.tv_order_detail_department_type);
		// Only type "0" shows the date row and the cancel button row, and hides the time row and
		// the divider. Every other type hides the button row, so cancellation is offered only for
		// "0".
		prequerytype = entity.getPrequerytype();
		if(TextUtils.equals("0",prequerytype)) {
			llOrderDetailDate.setVisibility(View.VISIBLE);
			llOrderDetailTime.setVisibility(View.GONE);
			llOrderDetailButton.setVisibility(View.VISIBLE);
			ivLine.setVisibility(View.GONE);
		}else{
			llOrderDetailButton.setVisibility(View.GONE);
		}
	}

	/**
	 * 抬头事件监听
	 */
	private void setListener() {
		title.setTitleClickListener(new TitleView.OnCommonTitleClickListener() {

			@Override
			public void onCommonTitleClick(int buttonType) {
				switch (buttonType) {
				case TitleView.COMMON_TITLE_LEFT:
					finish();
					break;

				default:
					break;
				}
			}

		});
		//取消按钮
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog(OrderDetailActivity.this).builder()
						.setTitle("确认操作")
						.setMsg("是否取消此次预约？")
						.setPositiveButton("确认", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The six values go in this fixed order: patient, appointment
								// number, order number, visit date, half-day, sequence.
								// JointJson.getJson gets only this list, the user id and the
								// service name, so the values are told apart by position alone.
								List<String> arraylist = new ArrayList<>();
								arraylist.add(entity.getPatientId()); //就诊人编号
								arraylist.add(entity.getPreid());  //预约单号
								arraylist.add(entity.getOrderid());  //订单号
								arraylist.add(entity.getMeddate()); //就诊日期
								arraylist.add(entity.getStreak()); //就诊时间
								arraylist.add(entity.getSeqnum()); //序
								//传参
								String json = JointJson.getJson(arraylist, MyApplication.spBiz.getId(), "model.mhealth.service.appointment.appointment_cancellation");

								// The dialog is shown only after the request JSON is built, and it
								// is dismissed in both onSuccess and onFailure.
								setDialog();
								GetNetworkData.getJsonData(IpConfig.URL, json, new MyRequestCallBack(OrderDetailActivity.this) {
									@Override
									public void onSuccess(ResponseInfo<String> responseInfo) {
										super.onSuccess(responseInfo);
										String jsonCatch = responseInfo.result;

										try {
											mLoadingDialog.dismiss();//关闭弹窗
											// An empty body makes this constructor throw, so that
											// case reaches the catch toast before the isEmpty
											// check below. A missing "result" object or
											// "resultCode" ends up in the same catch.
											JSONObject objJson = new JSONObject(jsonCatch);
											String resultCode = objJson.getJSONObject("result").getString("resultCode");
											if (!TextUtils.isEmpty(jsonCatch)) {
												// Only resultCode "2" counts as a failure and shows
												// the server's message; every other code toasts
												// success and closes the screen.
												if (TextUtils.equals("2",resultCode)) {
													ToastUtil.show(OrderDetailActivity.this, objJson.getJSONObject("result").getString("message"));
												}else{
													ToastUtil.show(OrderDetailActivity.this, "预约取消成功");
													finish(); //退出当前界面
												}
											}
										} catch (Exception e) {
											ToastUtil.show(OrderDetailActivity.this, "数据格式异常");
										}

									}

									@Override
									public void onFailure(HttpException error, String msg) {
										super.onFailure(error, msg);
										// Only the dialog is closed here; the entity and the
										// screen stay as they were, so the user can tap cancel
										// again.
										mLoadingDialog.dismiss();
									}
								});
							}
						}).setNegativeButton("取消",
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
							}
						}).show();
			}
		});
	}

	/**
	 * 初始化数据
	 */
	private void setContent() {
		// Every field is filled inside one try. If any getter used with equals or trim returns
		// null, the exception stops the remaining views from being filled, and it is only printed.
		try {
			//科室类型
			String type;
			// Only regclass "1" shows as 普通; any other value, including null, shows 专家.
			if(TextUtils.equals(entity.getRegclass(),"1")){
				type="普通";
			}else{
				type="专家";
			}
			tvDepartmentType.setText(type);
			// The visit time shows 上午 only for streak "1"; any other value gives 下午. For example,
			// meddate "a-b-c" with streak "2" shows "a年b月c日 下午".
			tvOrderDetailDate.setText(formatDateString(entity.getMeddate()) + " " + (entity.getStreak().equals("1")?"上午":"下午"));
			tvOrderDetailPatientName.setText(entity.getPatientName().trim());
			tvOrderDetailDoctorName.setText(entity.getDocname().trim());
			// When the doctor name is blank after trimming, the doctor row and its image are
			// hidden rather than shown empty.
			if(TextUtils.isEmpty(entity.getDocname().trim())){
				findViewById(R.id.ll_doctor).setVisibility(View.GONE);
				findViewById(R.id.iv_doctor).setVisibility(View.GONE);
			}
			tvOrderDetailDepartment.setText(entity.getDeptname().trim());
			tvCost.setText("￥"+entity.getRegamt());
			if(!TextUtils.isEmpty(entity.getRegaddr())){
				tvOrderDetailLocation.setText(entity.getRegaddr());
			}else{
				tvOrderDetailLocation.setText("");
			}
			// Default remark: type "2" replaces it with 已取消, "3" clears it, and "1" keeps it but
			// turns it black. Type "0" and any other value keep the default text and color.
			tvOrderConfirmRemark.setText("请在约定时间内到医院窗口挂号支付");
			if(TextUtils.equals(prequerytype,"1")){
				tvOrderConfirmRemark.setTextColor(getResources().getColor(R.color.black));
			}
			if(TextUtils.equals(prequerytype,"2")){
				tvOrderConfirmRemark.setText("已取消");
			}
			if(TextUtils.equals(prequerytype,"3")){
				tvOrderConfirmRemark.setText("");
			}

			// The balance view gets the same formatted date and half-day as the date view.
			tvOrderDetailBalance.setText(formatDateString(entity.getMeddate())+ " " + (entity.getStreak().equals("1")?"上午":"下午"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 时间日期转换
	 */

	private String formatDateString(String time) {
		// Null input skips the split and returns "".
		if (time != null && time != "") {
			String[] array;
			try {
				// Parts are kept as written, so "a-b-c" becomes "a年b月c日". With fewer than three
				// parts the index throws, the catch prints it and "" is returned. Parts after the
				// third are ignored.
				array = time.split("-");
				String year = array[0];
				String month = array[1];
				String day = array[2];
				return year + "年" + month + "月" + day + "日";
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return "";
	}

}
