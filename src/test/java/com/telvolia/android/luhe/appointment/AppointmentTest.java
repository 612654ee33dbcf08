/*
 * Books appointments through the department-type, department, doctor-list, schedule, confirm and
 * my-appointments screens, using the step helpers of AppointmentFixture. Each test opens a screen
 * directly with the intent the previous screen was seen to start, read through nextStarted,
 * instead of following the real transition. The schedule screen is kept in an ActivityController,
 * so it can be resumed to reload its slots after a login, a new patient, a booking or a cancel.
 * Assertions read the backend's departments, doctors and remaining places only as the screens
 * display them, for example a count that drops by one after a booking and returns after the
 * cancel.
 */
package com.telvolia.android.luhe.appointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.telvolia.android.luhe.R;
import com.telvolia.android.luhe.activity.persion.AddPatientsActivity;
import com.telvolia.android.luhe.activity.persion.ChooseDepartmentActivity;
import com.telvolia.android.luhe.activity.persion.ChooseDepartmentTypeActivity;
import com.telvolia.android.luhe.activity.persion.DoctorDetailsActivity;
import com.telvolia.android.luhe.activity.persion.DoctorListActivity;
import com.telvolia.android.luhe.activity.persion.LoginActivity;
import com.telvolia.android.luhe.activity.persion.OrderConfirmActivity;
import com.telvolia.android.luhe.activity.persion.OrderDetailActivity;
import com.telvolia.android.luhe.activity.persion.PersonAppointmentActivity;
import com.telvolia.android.luhe.entity.GetDoctorDetaiEntity;
import com.telvolia.android.luhe.entity.OrderMessageEntity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Issue 4: booking through the screens against the stand-in. */
public class AppointmentTest extends AppointmentFixture {

	@Test
	public void noticeFromTheStandIn_typeButtonsOpenTheDepartmentsOfThatType() throws Exception {
		ChooseDepartmentTypeActivity a = launch(ChooseDepartmentTypeActivity.class, null);
		// The notice web view must load the backend's page, and fetching that page must return
		// text containing the notice heading.
		String notice = shadowOf((WebView) a.findViewById(R.id.wv_chose_department_type_content)).getLastLoadedUrl();
		assertEquals(server.url("images/attention.html"), notice);
		assertTrue(fetch(notice).contains("预约须知"));
		click(a, R.id.btn_chose_department_type_expert);
		Intent expert = nextStarted();
		assertEquals(ChooseDepartmentActivity.class.getName(), expert.getComponent().getClassName());
		// This screen passes department_type as an int, 2 for expert and 1 for common; further on
		// the same key is carried as a String.
		assertEquals(2, expert.getIntExtra("department_type", -1));
		click(a, R.id.btn_chose_department_type_common);
		assertEquals(1, nextStarted().getIntExtra("department_type", -1));
	}

	/**
	 * With textId 0 each name is the adapter item's toString; otherwise it is the text of that
	 * view in a freshly built row.
	 */
	private static List<String> names(ListView lv, int textId) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			names.add(textId == 0 ? lv.getAdapter().getItem(i).toString() : text(row(lv, i), textId));
		return names;
	}

	/**
	 * Captures the adapter before searching, so the search must install a new adapter; a search
	 * that only mutated the old one would never satisfy the wait.
	 */
	private void search(ChooseDepartmentActivity a, String words) {
		ListView right = a.findViewById(R.id.lv_chose_department_right);
		Object before = right.getAdapter();
		EditText box = a.findViewById(R.id.et_chose_department_search);
		box.setText(words);
		// Fires the keyboard's search action, as the search key does, instead of any button.
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitFor(() -> right.getAdapter() != before);
	}

	@Test
	public void departmentsByStage_searchByName_rightRowOpensDoctorsOrSchedule() {
		ChooseDepartmentActivity expert = launch(ChooseDepartmentActivity.class,
				new Intent().putExtra("department_type", 2));
		ListView left = expert.findViewById(R.id.lv_chose_department_left);
		ListView right = expert.findViewById(R.id.lv_chose_department_right);
		waitFor(() -> left.getAdapter() != null);
		assertEquals(List.of("内科", "外科", "五官科"), names(left, R.id.tv_item_department)); // 儿科 has no expert
		// The right list stays hidden until a stage on the left is tapped.
		assertFalse(shown(expert, R.id.lv_chose_department_right));
		tapRow(left, 1);
		waitFor(() -> right.getAdapter() != null);
		// The second stage lists its expert sub-departments by item name.
		assertEquals(List.of("普通外科", "骨科"), names(right, 0));
		assertTrue(shown(expert, R.id.lv_chose_department_left) && shown(expert, R.id.lv_chose_department_right));

		search(expert, "内科");
		assertEquals(List.of("呼吸内科", "心血管内科"), names(right, 0)); // 消化内科 is common only
		// During a search the left list is hidden, and the results take the whole width.
		assertFalse(shown(expert, R.id.lv_chose_department_left));
		tapRow(right, 1);
		Intent doctors = nextStarted();
		assertEquals(DoctorListActivity.class.getName(), doctors.getComponent().getClassName());
		// An expert sub-department opens the doctor list, passing its id and the type as the
		// String "2".
		assertEquals("0102", doctors.getStringExtra("department_name_id"));
		assertEquals("2", doctors.getStringExtra("department_type"));

		search(expert, "牙");
		assertEquals("没有对应的科室", toast());
		// When nothing matches, a toast is shown and the right list is replaced by an empty one.
		assertEquals(0, right.getAdapter().getCount());

		// For common type a sub-department row skips the doctor list and opens the schedule screen
		// directly, as the final assertions check.
		ChooseDepartmentActivity common = launch(ChooseDepartmentActivity.class,
				new Intent().putExtra("department_type", 1));
		ListView commonLeft = common.findViewById(R.id.lv_chose_department_left);
		ListView commonRight = common.findViewById(R.id.lv_chose_department_right);
		waitFor(() -> commonLeft.getAdapter() != null);
		tapRow(commonLeft, 0);
		waitFor(() -> commonRight.getAdapter() != null);
		assertEquals(List.of("呼吸内科", "心血管内科", "消化内科"), names(commonRight, 0));
		tapRow(commonRight, 2);
		Intent schedule = nextStarted();
		assertEquals(DoctorDetailsActivity.class.getName(), schedule.getComponent().getClassName());
		assertEquals("0103", schedule.getStringExtra("department_name_id"));
	}

	@Test
	public void expertDoctorsListedWithSexAndTitle_tapOpensThatDoctorsSchedule() {
		DoctorListActivity list = launch(DoctorListActivity.class,
				department(DoctorListActivity.class, "0202", "骨科", "2"));
		ListView lv = ((PullToRefreshListView) list.findViewById(R.id.lv_activity_doctor_list)).getRefreshableView();
		// Row positions are offset by the list's header count h, so the first doctor is at h and
		// the second at h + 1.
		int h = lv.getHeaderViewsCount();
		waitFor(() -> lv.getAdapter().getCount() > h + lv.getFooterViewsCount());
		// Exactly two doctors sit between the headers and footers.
		assertEquals(2, lv.getAdapter().getCount() - h - lv.getFooterViewsCount());
		View chen = row(lv, h);
		assertEquals("陈静 女 副主任医师", text(chen, R.id.tv_doctor_name) + " " + text(chen, R.id.tv_doctor_sex) + " "
				+ text(chen, R.id.tv_doctor_post));
		assertEquals(R.drawable.icon_fuzhuren, icon(chen));
		View zhao = row(lv, h + 1);
		assertEquals("赵强 男 主治医师", text(zhao, R.id.tv_doctor_name) + " " + text(zhao, R.id.tv_doctor_sex) + " "
				+ text(zhao, R.id.tv_doctor_post));
		assertEquals(R.drawable.icon_zhuzhi, icon(zhao));

		tapRow(lv, h + 1);
		// The tapped doctor travels as a serialized entity carrying its code and the registration
		// class "2".
		GetDoctorDetaiEntity picked = (GetDoctorDetaiEntity) nextStarted()
				.getSerializableExtra("intent_doctor_detail_entity");
		assertEquals("D2003", picked.getDoctor_code());
		assertEquals("2", picked.getRegclass());
	}

	@Test
	public void aDepartmentWithoutExpertsSaysSo_andItsPullToRefreshEnds() {
		// Expert type for a department that has no doctors, so the screen reports this with a
		// toast.
		DoctorListActivity list = launch(DoctorListActivity.class,
				department(DoctorListActivity.class, "0402", "眼科", "2"));
		waitFor(() -> toast() != null);
		assertEquals("该科室暂无出诊医生", toast());
		PullToRefreshListView ptr = list.findViewById(R.id.lv_activity_doctor_list);
		// Clears the first toast, so the wait below sees only the one from the reload.
		ShadowToast.reset();
		ptr.setRefreshing(false); // as a pull does before it calls the listener
		// Calls the refresh listener directly; once the reload's toast appears, the refresh
		// indicator must have been turned off.
		list.onRefresh(ptr);
		waitFor(() -> toast() != null);
		assertFalse(ptr.isRefreshing());
	}

	/**
	 * Robolectric records which resource a drawable was built from, so the icon is compared by
	 * resource id rather than by pixels.
	 */
	private static int icon(View row) {
		Drawable d = ((ImageView) row.findViewById(R.id.iv_doctor_post)).getDrawable();
		return Shadows.shadowOf(d).getCreatedFromResId();
	}

	@Test
	public void scheduleShowsDatesAndSlots_aTapNeedsLoginThenAPatientThenConfirms() {
		ActivityController<DoctorDetailsActivity> c = details(doctor("0101", "呼吸内科", 1)); // 李秀兰: days 2 and 4
		DoctorDetailsActivity d = c.get();
		ViewGroup tabs = d.findViewById(R.id.di_details_doctor_data_indicator);
		// One tab per schedule day, so this doctor has two days.
		assertEquals(2, tabs.getChildCount());
		// The first day has a single slot, the morning.
		assertEquals(1, slots(d).getAdapter().getCount());
		View am = row(slots(d), 0);
		assertEquals("上午 剩余号：6 ￥9.00", text(am, R.id.tv_order_noon) + " " + text(am, R.id.tv_surplus_number) + " "
				+ text(am, R.id.tv_order_doctor_charge));

		assertEquals(LoginActivity.class.getName(), tapSlot(d, 0).getComponent().getClassName()); // tourist
		// Logs a new user in and resumes the schedule, so the screen reloads with the logged-in
		// state before the next tap.
		newUserLoggedIn();
		resume(c);
		// A logged-in user without patients starts no screen; the tap only shows the alert checked
		// below.
		assertNull(tapSlot(d, 0));
		assertEquals("您还未绑定就诊人，是否绑定就诊人？", alertMessage());
		alertConfirm();
		assertEquals(AddPatientsActivity.class.getName(), nextStarted().getComponent().getClassName());

		// A patient with an empty ID number is accepted, which is enough to unlock booking.
		addPatient("张三", "");
		resume(c);
		tab(d, 1);
		Intent confirm = tapSlot(d, 0);
		assertEquals(OrderConfirmActivity.class.getName(), confirm.getComponent().getClassName());
		OrderMessageEntity slot = (OrderMessageEntity) confirm.getSerializableExtra("getDoctorAppointmentSchedulingListEntity");
		// The tab label ends with the slot's month and day from meddate, each followed by its unit
		// character on its own line.
		String[] ymd = slot.getMeddate().split("-");
		assertTrue(((android.widget.TextView) tabs.getChildAt(1)).getText().toString()
				.endsWith(ymd[1] + "\n月\n" + ymd[2] + "\n日"));
		assertEquals("D1002", slot.getDocnum());
		assertEquals("上午", slot.getAmOrPm());
	}

	@Test
	public void confirmShowsTheSlotAndDefaultPatient_anotherCanBePicked_submitBooks() {
		// The first patient added becomes the default, which the confirm screen preselects.
		newUserLoggedIn();
		addPatient("王五", "110101199001011234");
		addPatient("赵六", "");
		ActivityController<DoctorDetailsActivity> c = details(doctor("0101", "呼吸内科", 0)); // 王建国: AM 5, PM 3
		DoctorDetailsActivity d = c.get();
		tab(d, 1);
		Intent confirm = tapSlot(d, 0);
		OrderConfirmActivity oc = launch(OrderConfirmActivity.class, confirm);
		// Rewrites meddate from year-month-day with dashes into the year, month and day characters
		// the confirm screen shows.
		String date = ((OrderMessageEntity) confirm.getSerializableExtra("getDoctorAppointmentSchedulingListEntity"))
				.getMeddate().replaceFirst("(\\d+)-(\\d+)-(\\d+)", "$1年$2月$3日");
		// The confirm fields are joined with "|" so that one assertion covers patient, doctor,
		// title, department, type, fee and date with half-day.
		assertEquals("王五|王建国|主任医师|呼吸内科|专家|￥14.00|" + date + "上午",
				String.join("|", text(oc, R.id.bt_paymentlist_patient_name),
						text(oc, R.id.tv_order_confirm_doctor_name),
						text(oc, R.id.tv_order_confirm_doctor_post),
						text(oc, R.id.tv_order_confirm_department),
						text(oc, R.id.tv_order_confirm_department_type),
						text(oc, R.id.tv_order_confirm_cost),
						text(oc, R.id.tv_order_confirm_balance)));

		click(oc, R.id.ll_patient_list);
		// The patient panel slides in, so frames runs its animation before the list is read and
		// again after the tap.
		frames();
		ListView picker = oc.findViewById(R.id.lv_activity_order_patient);
		// The picker marks the default patient and lists the others after it.
		assertEquals(List.of("王五(默认)", "赵六"), names(picker, 0));
		tapRow(picker, 1);
		frames();
		assertFalse(shown(oc, R.id.ll_activity_order_patient));
		ShadowToast.reset();
		click(oc, R.id.btn_submit);
		waitFor(oc::isFinishing);
		// A successful submit finishes the confirm screen and starts the user's appointment list.
		assertEquals(PersonAppointmentActivity.class.getName(), nextStarted().getComponent().getClassName());

		resume(c); // back on the schedule the same date is shown, one place fewer
		// The booked morning slot on the second day drops from 5 to 4, while the first day's
		// morning keeps its 5.
		assertEquals("剩余号：4", rest(d, 0));
		tab(d, 0);
		assertEquals("剩余号：5", rest(d, 0));
		PersonAppointmentActivity mine = launch(PersonAppointmentActivity.class, null);
		ListView lv = mine.findViewById(R.id.lv_activity_person_appointment);
		waitFor(() -> lv.getAdapter() != null);
		// The booking belongs to the patient picked in the panel, not to the default.
		assertEquals("赵六", text(row(lv, 0), R.id.person_appointment_patientname));
	}

	@Test
	public void myAppointmentsOpenTheDetailWhoseCancelGivesThePlaceBack_onlyOnce() {
		newUserLoggedIn();
		addPatient("钱七", "");
		// A common-type department opens the schedule directly, and slot 1 is its afternoon with
		// 15 places.
		ActivityController<DoctorDetailsActivity> c = details(department(DoctorDetailsActivity.class, "0102", "心血管内科", "1"));
		DoctorDetailsActivity d = c.get();
		assertEquals("剩余号：15", rest(d, 1));
		submit(tapSlot(d, 1));

		// Kept as a controller, so the list can be resumed later to reload after the cancel.
		ActivityController<PersonAppointmentActivity> mc = Robolectric.buildActivity(PersonAppointmentActivity.class).setup();
		ListView lv = mc.get().findViewById(R.id.lv_activity_person_appointment);
		waitFor(() -> lv.getAdapter() != null);
		View booked = row(lv, 0);
		// The date cell ends with the half-day on its own line, here the afternoon.
		assertTrue(text(booked, R.id.person_appointment_date).endsWith("\n下午"));
		assertEquals("钱七 心血管内科 已预约", text(booked, R.id.person_appointment_patientname) + " "
				+ text(booked, R.id.person_appointment_department) + " " + text(booked, R.id.person_appointment_state));
		tapRow(lv, 0);
		Intent detail = nextStarted();
		OrderDetailActivity od = launch(OrderDetailActivity.class, detail);
		// A booked appointment shows the cancel button row.
		assertTrue(shown(od, R.id.ll_activity_order_detail_button));
		assertEquals("门诊楼二层心内科诊区", text(od, R.id.tv_order_detail_location));
		click(od, R.id.bt_cancel);
		assertEquals("是否取消此次预约？", alertMessage());
		// Cancelling asks for confirmation first, and the screen finishes with a success toast
		// once the backend accepts.
		alertConfirm();
		waitFor(od::isFinishing);
		assertEquals("预约取消成功", toast());

		Object before = lv.getAdapter();
		// Resuming reloads the list, which must now show the booking as cancelled.
		mc.pause().stop().restart().start().resume();
		waitFor(() -> lv.getAdapter() != before);
		assertEquals("已取消", text(row(lv, 0), R.id.person_appointment_state));
		resume(c);
		// The cancelled place is given back, so the afternoon count returns to 15.
		assertEquals("剩余号：15", rest(d, 1));

		OrderDetailActivity stale = launch(OrderDetailActivity.class, detail); // the same booking again
		click(stale, R.id.bt_cancel);
		alertConfirm();
		// Reset after confirming but before waiting, so the wait sees the backend's answer to this
		// second cancel and not an earlier toast.
		ShadowToast.reset();
		waitFor(() -> toast() != null);
		assertEquals("该预约已取消", toast());
		// The second cancel is refused, and the detail screen stays open.
		assertFalse(stale.isFinishing());
	}

	@Test
	public void theLastPlaceGoesOnce_andAPatientBooksAHalfDayOnce() {
		newUserLoggedIn();
		addPatient("孙八", "");
		addPatient("周九", "");
		ActivityController<DoctorDetailsActivity> c = details(department(DoctorDetailsActivity.class, "0103", "消化内科", "1"));
		DoctorDetailsActivity d = c.get();
		// This common department's morning slot has a single place left.
		assertEquals("剩余号：1", rest(d, 0));
		Intent lastPlace = tapSlot(d, 0);
		OrderConfirmActivity first = launch(OrderConfirmActivity.class, lastPlace);
		// Both confirm screens are built from the same intent while the place is still free, and
		// the second then switches to the other patient, so its refusal can only come from the
		// slot being full.
		OrderConfirmActivity second = launch(OrderConfirmActivity.class, lastPlace); // opened while a place was left
		tapPatient(second, 1);
		click(first, R.id.btn_submit);
		waitFor(first::isFinishing);
		ShadowToast.reset();
		click(second, R.id.btn_submit);
		waitFor(() -> toast() != null);
		assertEquals("号源已约满", toast());
		assertFalse(second.isFinishing());
		resume(c);
		assertEquals("剩余号：0", rest(d, 0));
		// At zero places the row's booking button is disabled.
		assertFalse(row(slots(d), 0).findViewById(R.id.btn_go_to_order).isEnabled());

		Intent pm = tapSlot(d, 1);
		assertTrue(submit(pm).isFinishing());
		// Resubmits the same afternoon intent with the same default patient; the backend refuses a
		// second booking of one half-day for one patient.
		OrderConfirmActivity again = submit(pm);
		assertEquals("该就诊人已预约此时段", toast());
		assertFalse(again.isFinishing());
	}

	/**
	 * Opens the patient panel, runs its slide animation, taps row i, and runs the closing
	 * animation.
	 */
	private void tapPatient(OrderConfirmActivity oc, int i) {
		click(oc, R.id.ll_patient_list);
		frames();
		tapRow((ListView) oc.findViewById(R.id.lv_activity_order_patient), i);
		frames();
	}
}
