package com.telvolia.android.luhe.appointment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telvolia.android.luhe.LuheTestBase;
import com.telvolia.android.luhe.R;
import com.telvolia.android.luhe.activity.persion.AddPatientsActivity;
import com.telvolia.android.luhe.activity.persion.DoctorDetailsActivity;
import com.telvolia.android.luhe.activity.persion.DoctorListActivity;
import com.telvolia.android.luhe.activity.persion.OrderConfirmActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Screen-driving steps shared by the appointment and patient tests (not a test itself). */
abstract class AppointmentFixture extends LuheTestBase {

	/** Adds a patient through AddPatientsActivity; returns the toast it shows. */
	protected String addPatient(String name, String idNo) {
		AddPatientsActivity add = launch(AddPatientsActivity.class, null);
		((EditText) add.findViewById(R.id.edit_name)).setText(name);
		((EditText) add.findViewById(R.id.edit_id_card)).setText(idNo);
		ShadowToast.reset();
		click(add, R.id.btn_submit);
		waitFor(() -> toast() != null);
		return toast();
	}

	/** The alert (view.iosdialog.AlertDialog) now showing. */
	protected static Dialog alert() {
		for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
			Dialog d = ShadowDialog.getShownDialogs().get(i);
			if (d.isShowing() && d.findViewById(R.id.btn_alert_pos) != null) return d;
		}
		throw new AssertionError("no alert showing");
	}

	protected static String alertMessage() {
		return ((TextView) alert().findViewById(R.id.txt_alert_msg)).getText().toString();
	}

	protected static void alertConfirm() {
		alert().findViewById(R.id.btn_alert_pos).performClick();
	}

	protected static View row(ListView lv, int position) {
		return lv.getAdapter().getView(position, null, lv);
	}

	/** Taps a list row as a user does; what it starts is then next in nextStarted(). */
	protected static void tapRow(ListView lv, int position) {
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		lv.performItemClick(row(lv, position), position, position);
	}

	/** Lets animations and frame callbacks run (the patient panel of OrderConfirmActivity slides). */
	protected static void frames() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
	}

	/** The intent ChooseDepartmentActivity sends for a department of that type. */
	protected static Intent department(Class<?> to, String deptid, String name, String type) {
		return new Intent().setClassName("com.telvolia.android.luhe", to.getName())
				.putExtra("department_name_id", deptid).putExtra("department_name", name)
				.putExtra("department_type", type);
	}

	/** The intent DoctorListActivity sends when its doctor at index is tapped (expert type). */
	protected Intent doctor(String deptid, String name, int index) {
		DoctorListActivity list = launch(DoctorListActivity.class,
				department(DoctorListActivity.class, deptid, name, "2"));
		ListView lv = ((PullToRefreshListView) list.findViewById(R.id.lv_activity_doctor_list)).getRefreshableView();
		waitFor(() -> lv.getAdapter().getCount() > lv.getHeaderViewsCount() + lv.getFooterViewsCount() + index);
		tapRow(lv, lv.getHeaderViewsCount() + index);
		return nextStarted();
	}

	protected ActivityController<DoctorDetailsActivity> details(Intent intent) {
		ActivityController<DoctorDetailsActivity> c = Robolectric.buildActivity(DoctorDetailsActivity.class, intent)
				.setup();
		ListView lv = slots(c.get());
		waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
		pump();
		return c;
	}

	/** Comes back to the schedule screen (onResume reloads it) and waits for the reload. */
	protected void resume(ActivityController<DoctorDetailsActivity> c) {
		Object before = slots(c.get()).getAdapter();
		c.pause().stop().restart().start().resume();
		waitFor(() -> slots(c.get()).getAdapter() != before);
		pump();
	}

	protected static ListView slots(DoctorDetailsActivity d) {
		return (ListView) d.findViewById(R.id.ll_order_detail);
	}

	protected void tab(DoctorDetailsActivity d, int i) {
		Object before = slots(d).getAdapter();
		((android.view.ViewGroup) d.findViewById(R.id.di_details_doctor_data_indicator)).getChildAt(i).performClick();
		waitFor(() -> slots(d).getAdapter() != before);
		pump();
	}

	/** "剩余号：N" of a slot row. */
	protected static String rest(DoctorDetailsActivity d, int slot) {
		return text(row(slots(d), slot), R.id.tv_surplus_number);
	}

	/** Taps a slot and returns the screen it starts (null when it only shows a dialog). */
	protected Intent tapSlot(DoctorDetailsActivity d, int slot) {
		tapRow(slots(d), slot);
		pump();
		return nextStarted();
	}

	/** Opens OrderConfirmActivity from a slot tap, submits, and returns the confirm screen. */
	protected OrderConfirmActivity submit(Intent confirm) {
		assertEquals(OrderConfirmActivity.class.getName(), confirm.getComponent().getClassName());
		OrderConfirmActivity oc = launch(OrderConfirmActivity.class, confirm);
		ShadowToast.reset();
		click(oc, R.id.btn_submit);
		waitFor(() -> oc.isFinishing() || toast() != null);
		return oc;
	}

	protected static boolean shown(Activity a, int id) {
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}
}
