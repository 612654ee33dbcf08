/*
 * Pairs a Bitmap with a name, with empty and full constructors.
 */
package com.telvolia.android.luhe.entity;

import android.graphics.Bitmap;

/**
 * 就诊人解释实体类
 */
public class PatientaServiceEntity {
	/**
	 * Holds the Bitmap reference it is given; the setter and constructor assign it directly.
	 */
	private Bitmap map;
	private String name;

	public Bitmap getMap() {
		return map;
	}

	public void setMap(Bitmap map) {
		this.map = map;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public PatientaServiceEntity() {
		super();
	}

	public PatientaServiceEntity(Bitmap map, String name) {
		super();
		this.map = map;
		this.name = name;
	}

	@Override
	public String toString() {
		// Embeds the Bitmap's own toString rather than its pixels, so logging an instance stays
		// short.
		return "PatientaServiceEntity [map=" + map + ", name=" + name + "]";
	}

}
