/*
 * Part of the back-end stand-in (see BackendServer): stands in for the hospital's appointment and patient methods
 * (model.mhealth.service.appointment.* and the patient methods of model.mhealth.service.info.*). Departments,
 * doctors and schedules come from resources/backend/appointment.json, with schedule dates as days after today;
 * each user's patients and appointments are kept in memory, and every answer is computed from that state.
 */
package backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.map;

public class AppointmentMethods {
	static final String APPT = "model.mhealth.service.appointment.", INFO = "model.mhealth.service.info.";
	static final int MAX_PATIENTS = 5;

	static class Dept { String deptid, deptname, regaddr, secid; List<String> types; }

	static class Section { String secid, secname; List<Dept> depts; }

	static class Doctor { String docno, docname, docsex, docrank, deptid; }

	static class Schedule { String type, deptid, docno, regamt; List<Integer> days; Map<String, Integer> places; }

	static class Seed { List<Section> sections; List<Doctor> doctors; List<Schedule> schedules; }

	/** One schedule row: a date of (type, department, doctor or "") with its half-day periods. */
	static class Slot {
		String orderid, type, deptid, docno, regamt;
		LocalDate date;
		final Map<String, List<String>> free = new LinkedHashMap<>(); // streak → free sequence numbers
	}

	static class Patient { String patientId, name, identityNo, medId, phone, sex, medtype; boolean isDefault; }

	static class Appointment {
		String uid, preid, medId, patientName, deptid, deptname, docno, docname, regclass, orderid, streak, seqnum,
				regamt, regaddr, prequerytype;
		LocalDate meddate;
	}

	private final Seed seed = BackendServer.seed("appointment.json", Seed.class);
	private final Map<String, Dept> depts = new LinkedHashMap<>();
	private final Map<String, Slot> slots = new LinkedHashMap<>();
	private final Map<String, List<Patient>> patients = new LinkedHashMap<>();
	private final List<Appointment> appointments = new ArrayList<>();
	private int nextId = 1;

	public AppointmentMethods(BackendServer s) {
		LocalDate today = LocalDate.now();
		for (Section sec : seed.sections)
			for (Dept d : sec.depts) {
				d.secid = sec.secid;
				depts.put(d.deptid, d);
			}
		for (Schedule sc : seed.schedules)
			for (int day : sc.days) {
				Slot slot = new Slot();
				slot.orderid = "R" + nextId++;
				slot.type = sc.type;
				slot.deptid = sc.deptid;
				slot.docno = sc.docno;
				slot.regamt = sc.regamt;
				slot.date = today.plusDays(day);
				sc.places.forEach((streak, n) -> {
					List<String> nums = new ArrayList<>();
					for (int i = 1; i <= n; i++) nums.add(String.valueOf(i));
					slot.free.put(streak, nums);
				});
				slots.put(slot.orderid, slot);
			}
		reg(s, APPT + "get_first_stage_department_list", false, this::firstStage);
		reg(s, APPT + "get_second_stage_department_list", false,
				c -> deptList(c.str(0), d -> d.secid.equals(c.str(1))));
		reg(s, APPT + "search_n", false, c -> deptList(c.str(0), d -> d.deptname.contains(text(c.str(1)))));
		reg(s, APPT + "get_doctors_appointments_list", false, this::doctors);
		reg(s, APPT + "get_doctor_appointment_scheduling_list_new", false, this::scheduling);
		reg(s, APPT + "appointment_confirm", true, this::confirm);
		reg(s, APPT + "get_appointment_information", true, this::information);
		reg(s, APPT + "appointment_cancellation", true, this::cancel);
		reg(s, INFO + "search_patient", true, this::searchPatient);
		reg(s, INFO + "add_patient", true, this::addPatient);
		reg(s, INFO + "patient_detail_to_s", true, this::patientDetail);
		reg(s, INFO + "patient_default", true, this::patientDefault);
		reg(s, INFO + "delete_patient", true, this::deletePatient);
	}

	/** Number of the user's appointments, whatever their state (the personal centre shows it). */
	public synchronized int countFor(String uid) {
		int n = 0;
		for (Appointment a : appointments) if (a.uid.equals(uid)) n++;
		return n;
	}

	private void reg(BackendServer s, String name, boolean session, BackendServer.Method m) {
		s.register(name, session, c -> {
			synchronized (this) {
				return m.call(c);
			}
		});
	}

	static String text(String s) { return s == null ? "" : s.trim(); }

	// ---- departments, doctors, schedules

	private Object firstStage(Call c) {
		List<Object> list = new ArrayList<>();
		for (Section sec : seed.sections)
			for (Dept d : sec.depts)
				if (d.types.contains(c.str(0))) {
					list.add(map("secid", sec.secid, "secname", sec.secname));
					break;
				}
		return map("success", "true", "message", list);
	}

	private Object deptList(String type, java.util.function.Predicate<Dept> which) {
		List<Object> list = new ArrayList<>();
		for (Dept d : depts.values())
			if (d.types.contains(type) && which.test(d)) list.add(map("deptid", d.deptid, "deptname", d.deptname));
		return map("success", "true", "message", list);
	}

	private List<Slot> upcoming(String type, String deptid, String docno) {
		List<Slot> list = new ArrayList<>();
		for (Slot s : slots.values())
			if (s.type.equals(type) && s.deptid.equals(deptid) && s.docno.equals(docno)
					&& !s.date.isBefore(LocalDate.now())) list.add(s);
		list.sort((a, b) -> a.date.compareTo(b.date));
		return list;
	}

	private Object doctors(Call c) {
		List<Object> list = new ArrayList<>();
		for (Doctor d : seed.doctors)
			if (d.deptid.equals(c.str(1)) && !upcoming(c.str(0), d.deptid, d.docno).isEmpty())
				list.add(map("deptid", d.deptid, "docno", d.docno, "docname", d.docname, "docdesc", "",
						"deptname", depts.get(d.deptid).deptname, "docrank", d.docrank, "docsex", d.docsex));
		if (list.isEmpty()) return map("resultCode", "2", "message", "该科室暂无出诊医生");
		return map("resultCode", "0", "message", List.of(list));
	}

	private Object scheduling(Call c) {
		List<Slot> days = upcoming(c.str(0), c.str(1), c.str(2));
		if (days.isEmpty()) return map("success", false, "message", map("msg", "暂无排班"));
		String date = text(c.str(4));
		Slot shown = date.isEmpty() ? days.get(0) : null;
		List<Object> timen = new ArrayList<>();
		for (Slot s : days) {
			timen.add(map("orderid", s.orderid, "time", s.date.toString(),
					"week", String.valueOf(s.date.getDayOfWeek().getValue() % 7)));
			if (s.date.toString().equals(date)) shown = s;
		}
		List<Object> period = new ArrayList<>();
		if (shown != null)
			for (Map.Entry<String, List<String>> p : shown.free.entrySet())
				period.add(map("streak", p.getKey(), "restnum", String.valueOf(p.getValue().size()), "regamt",
						shown.regamt, "seqnum", p.getValue()));
		Dept d = depts.get(c.str(1));
		return map("success", true, "message",
				map("deptid", d.deptid, "deptname", d.deptname, "timen", timen, "period", period));
	}

	// ---- appointments

	private static Map<String, Object> refuse(String why) { return map("resultCode", "2", "message", why); }

	private Object confirm(Call c) {
		Patient p = patientBy(c, "medId", c.str(0));
		Slot slot = slots.get(text(c.str(6)));
		String streak = text(c.str(3));
		if (p == null) return refuse("请选择就诊人");
		if (slot == null || !slot.date.toString().equals(text(c.str(2))) || !slot.deptid.equals(text(c.str(4)))
				|| !slot.docno.equals(text(c.str(5))) || !slot.free.containsKey(streak))
			return refuse("号源不存在");
		for (Appointment a : appointments)
			if (a.medId.equals(p.medId) && a.orderid.equals(slot.orderid) && a.streak.equals(streak)
					&& state(a, LocalDate.now()).equals("0"))
				return refuse("该就诊人已预约此时段");
		List<String> free = slot.free.get(streak);
		if (free.isEmpty()) return refuse("号源已约满");
		String seq = free.contains(text(c.str(7))) ? text(c.str(7)) : free.get(0);
		free.remove(seq);
		Appointment a = new Appointment();
		Dept d = depts.get(slot.deptid);
		a.uid = c.user.uid;
		a.preid = "P" + nextId++;
		a.medId = p.medId;
		a.patientName = p.name;
		a.deptid = d.deptid;
		a.deptname = d.deptname;
		a.regaddr = d.regaddr;
		a.docno = slot.docno;
		a.docname = "";
		for (Doctor doc : seed.doctors) if (doc.docno.equals(slot.docno)) a.docname = doc.docname;
		a.regclass = slot.type;
		a.orderid = slot.orderid;
		a.meddate = slot.date;
		a.streak = streak;
		a.seqnum = seq;
		a.regamt = slot.regamt;
		a.prequerytype = "0";
		appointments.add(0, a);
		return map("resultCode", "0", "message", "预约成功，序号" + seq);
	}

	/** 0 booked, 2 cancelled; a booking whose day is before {@code day} is 3 (expired). */
	private static String state(Appointment a, LocalDate day) {
		return a.prequerytype.equals("0") && a.meddate.isBefore(day) ? "3" : a.prequerytype;
	}

	private Object information(Call c) {
		LocalDate day = text(c.str(0)).isEmpty() ? LocalDate.now() : LocalDate.parse(text(c.str(0)));
		List<Object> list = new ArrayList<>();
		for (Appointment a : appointments)
			if (a.uid.equals(c.user.uid))
				list.add(map("patientName", a.patientName, "deptname", a.deptname, "meddate", a.meddate.toString(),
						"streak", a.streak, "prequerytype", state(a, day), "preid", a.preid, "medId", a.medId,
						"regaddr", a.regaddr, "regamt", a.regamt, "seqnum", a.seqnum, "orderid", a.orderid,
						"regfee", a.regamt, "treatfee", "0.00",
						"medtime", a.streak.equals("1") ? "08:00-12:00" : a.streak.equals("2") ? "13:30-17:00" : "08:00-17:00",
						"client", "app", "regclass", a.regclass, "docname", a.docname, "docno", a.docno));
		return map("success", "true", "appointmentList", list);
	}

	private Object cancel(Call c) {
		for (Appointment a : appointments) {
			if (!a.uid.equals(c.user.uid) || !a.preid.equals(text(c.str(1)))) continue;
			String st = state(a, LocalDate.now());
			if (st.equals("2")) return refuse("该预约已取消");
			if (!st.equals("0")) return refuse("该预约已过期，无法取消");
			a.prequerytype = "2";
			List<String> free = slots.get(a.orderid).free.get(a.streak);
			free.add(a.seqnum);
			free.sort((x, y) -> Integer.parseInt(x) - Integer.parseInt(y));
			return map("resultCode", "0", "message", "预约取消成功");
		}
		return refuse("预约不存在");
	}

	// ---- patients

	private List<Patient> patientsOf(Call c) { return patients.computeIfAbsent(c.user.uid, k -> new ArrayList<>()); }

	private Patient patientBy(Call c, String key, String value) {
		for (Patient p : patientsOf(c))
			if ((key.equals("medId") ? p.medId : p.patientId).equals(text(value))) return p;
		return null;
	}

	private Object searchPatient(Call c) {
		List<Object> list = new ArrayList<>();
		for (Patient p : patientsOf(c))
			list.add(map("name", p.name, "is_default", String.valueOf(p.isDefault), "identity_no", p.identityNo,
					"med_id", p.medId, "patientId", p.patientId, "phone", p.phone));
		return map("list", list);
	}

	private Object addPatient(Call c) {
		List<Patient> list = patientsOf(c);
		Patient p = new Patient();
		p.name = text(c.str(0));
		p.identityNo = text(c.str(2));
		if (list.size() >= MAX_PATIENTS) return map("resultCode", "false", "message", "最多可添加五位就诊人");
		for (Patient o : list)
			if (!p.identityNo.isEmpty() && o.identityNo.equals(p.identityNo))
				return map("resultCode", "false", "message", "该就诊人已添加");
		p.patientId = String.valueOf(nextId++);
		p.medId = String.format("88%08d", nextId++);
		p.phone = text(c.str(1)).isEmpty() ? c.user.phone : text(c.str(1));
		// 身份证第 17 位（15 位证件为末位）奇数为男、偶数为女
		int n = p.identityNo.length();
		char sexDigit = n == 18 ? p.identityNo.charAt(16) : n == 15 ? p.identityNo.charAt(14) : 'x';
		p.sex = Character.isDigit(sexDigit) ? (sexDigit % 2 == 1 ? "男" : "女") : "未知";
		p.medtype = "自费";
		p.isDefault = list.stream().noneMatch(o -> o.isDefault);
		list.add(p);
		return map("resultCode", "true", "message", "添加成功");
	}

	private Object patientDetail(Call c) {
		List<Object> list = new ArrayList<>();
		for (Patient p : patientsOf(c))
			if (p.name.equals(text(c.str(0))) && p.identityNo.equals(text(c.str(1))))
				list.add(map("name", p.name, "medid", p.medId, "phone", p.phone, "sex", p.sex, "medtype", p.medtype));
		return map("message", list);
	}

	private Object patientDefault(Call c) {
		Patient p = patientBy(c, "patientId", c.str(0));
		if (p == null) return map("success", "false");
		for (Patient o : patientsOf(c)) o.isDefault = o == p;
		return map("success", "true");
	}

	private Object deletePatient(Call c) {
		Patient p = patientBy(c, "patientId", c.str(0));
		List<Patient> list = patientsOf(c);
		if (p == null) return map("success", "false");
		list.remove(p);
		if (p.isDefault && !list.isEmpty()) list.get(0).isDefault = true;
		return map("success", "true");
	}
}
