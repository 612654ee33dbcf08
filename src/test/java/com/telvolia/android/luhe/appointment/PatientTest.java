/*
 * Manages the logged-in user's patients through the list, add and info screens: the default mark,
 * the limit of five, input checks, moving the default, deletion, and the default the booking
 * screens preselect. shownPatients keeps one PatientListActivity in the field list, building it on
 * the first call and resuming it on later calls so that it reloads, then waits for a new adapter.
 * openInfo and makeDefault tap rows of that same list, so a test must call shownPatients before
 * using them. Each row is read as the patient's name, followed by "*" when its default label is
 * visible.
 */
package com.telvolia.android.luhe.appointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.telvolia.android.luhe.R;
import com.telvolia.android.luhe.activity.persion.AddPatientsActivity;
import com.telvolia.android.luhe.activity.persion.DoctorDetailsActivity;
import com.telvolia.android.luhe.activity.persion.OrderConfirmActivity;
import com.telvolia.android.luhe.activity.persion.PatientInfoActivity;
import com.telvolia.android.luhe.activity.persion.PatientListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Issue 5: the user's patients through the screens against the stand-in. */
public class PatientTest extends AppointmentFixture {

	/**
	 * Null until the first shownPatients call; JUnit creates a new instance for each test, so
	 * every test starts without a list.
	 */
	private ActivityController<PatientListActivity> list;

	/** The patient list as shown: each name, with "*" when its 默认 label is visible. */
	private List<String> shownPatients() {
		// Remembers the current adapter so the wait can tell that the reload has delivered a new
		// one; on the first call it is null and any adapter counts.
		Object before = list == null ? null : ((ListView) list.get().findViewById(R.id.activity_patient_list_listview)).getAdapter();
		if (list == null) {
			list = Robolectric.buildActivity(PatientListActivity.class).setup();
		} else {
			// Cycling the lifecycle back to resumed makes the list reload from the backend.
			list.pause().stop().restart().start().resume();
		}
		ListView lv = list.get().findViewById(R.id.activity_patient_list_listview);
		waitFor(() -> lv.getAdapter() != null && lv.getAdapter() != before);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			View row = row(lv, i);
			boolean isDefault = row.findViewById(R.id.tv_patient_list_defaultstate).getVisibility() == View.VISIBLE;
			names.add(text(row, R.id.tv_patient_list_name) + (isDefault ? "*" : ""));
		}
		return names;
	}

	private PatientInfoActivity openInfo(int row) {
		tapRow(list.get().findViewById(R.id.activity_patient_list_listview), row);
		Intent info = nextStarted();
		PatientInfoActivity p = launch(PatientInfoActivity.class, info);
		// The info screen fills the name asynchronously, so an empty name means its data has not
		// arrived yet.
		waitFor(() -> !text(p, R.id.tv_patientInfo_patientName).isEmpty());
		return p;
	}

	private void makeDefault(int row) {
		PatientInfoActivity info = openInfo(row);
		ToggleButton toggle = info.findViewById(R.id.mTogBtn);
		// Precondition: the row is not already the default; the toggle starts unchecked.
		assertFalse(toggle.isChecked());
		toggle.performClick();
		assertEquals("是否设置默认就诊人", alertMessage());
		alertConfirm();
		waitFor(() -> "设置默认就诊人成功".equals(toast()));
	}

	@Test
	public void listShowsTheDefault_atFiveAddingIsDisabled_aSixthIsRefused() {
		newUserLoggedIn();
		addPatient("甲", "");
		// The first patient added is made the default.
		assertEquals(List.of("甲*"), shownPatients());
		for (String name : List.of("乙", "丙", "丁")) addPatient(name, "");
		assertEquals(List.of("甲*", "乙", "丙", "丁"), shownPatients());
		Button add = list.get().findViewById(R.id.bt_add_patient);
		// With four patients the add button is still enabled, and the remark states the limit.
		assertTrue(add.isEnabled());
		assertEquals("注：最多可添加五位就诊人", text(list.get(), R.id.tv_patient_list_remark));
		add.performClick();
		assertEquals(AddPatientsActivity.class.getName(), nextStarted().getComponent().getClassName());

		addPatient("戊", "");
		assertEquals(5, shownPatients().size());
		// At five patients the button is disabled and the remark changes, yet the add screen
		// itself still refuses a sixth with its own toast.
		assertFalse(add.isEnabled());
		assertEquals("您已经添加5位就诊人，将无法继续添加就诊人", text(list.get(), R.id.tv_patient_list_remark));
		assertEquals("最多可添加五位就诊人", addPatient("己", ""));
		assertEquals(5, shownPatients().size());
	}

	@Test
	public void addChecksNameAndIdNumber_thenStoresThePatient() {
		newUserLoggedIn();
		assertEquals("姓名不能为空！", addPatient("", ""));
		// A 17-character ID number is refused; the 18-character one ending in X is accepted.
		assertEquals("身份证格式不正确", addPatient("李雷", "11010119900101123"));
		assertEquals("添加成功", addPatient("李雷", "11010119900101123X"));
		assertEquals(List.of("李雷*"), shownPatients());
	}

	@Test
	public void infoShowsThePatient_theToggleMovesTheDefault_deleteRemoves() {
		String phone = newUserLoggedIn().phone;
		addPatient("韩梅梅", "110101199001011223");
		addPatient("李雷", "110101199001011234");
		assertEquals(List.of("韩梅梅*", "李雷"), shownPatients());
		PatientInfoActivity info = openInfo(1);
		// The phone shown is the logged-in user's phone.
		assertEquals("李雷|男|" + phone + "|自费", String.join("|", text(info, R.id.tv_patientInfo_patientName),
				text(info, R.id.tv_patient_info_sex), text(info, R.id.tv_patientInfo_patient_phone_num),
				text(info, R.id.tv_patient_medtype)));
		// The card number shown is exactly ten digits.
		assertTrue(text(info, R.id.tv_patientInfo_patient_card_num).matches("\\d{10}"));

		makeDefault(1);
		assertEquals(List.of("韩梅梅", "李雷*"), shownPatients()); // only one default

		PatientInfoActivity def = openInfo(1);
		// After makeDefault the moved default shows as a checked toggle.
		assertTrue(((ToggleButton) def.findViewById(R.id.mTogBtn)).isChecked());
		click(def, R.id.bt_delete_patient);
		assertEquals("您确认删除吗", alertMessage());
		alertConfirm();
		waitFor(def::isFinishing);
		assertEquals(List.of("韩梅梅*"), shownPatients()); // the default went with it; the one left takes it
	}

	@Test
	public void bookingScreensReadTheSamePatientsWithTheDefaultPreselected() {
		newUserLoggedIn();
		addPatient("甲", "");
		addPatient("乙", "");
		// Builds the list, so that makeDefault has rows to tap.
		shownPatients();
		makeDefault(1);
		// Common type for a department whose expert type has no doctors; here it has slots.
		DoctorDetailsActivity d = details(department(DoctorDetailsActivity.class, "0402", "眼科", "1")).get();
		Intent confirm = tapSlot(d, 0);
		assertEquals(OrderConfirmActivity.class.getName(), confirm.getComponent().getClassName());
		OrderConfirmActivity oc = launch(OrderConfirmActivity.class, confirm);
		// The confirm screen preselects the newly made default, not the patient added first.
		assertEquals("乙", text(oc, R.id.bt_paymentlist_patient_name));
	}
}
