/*
 * Carries only an int id, set through the constructor or the setter, and 0 when built empty.
 */
package com.telvolia.android.luhe.entity;

public class HealthKnowledgeEntity {


	private int id;

	public HealthKnowledgeEntity(int id) {
		super();
		this.id = id;
	}

	public HealthKnowledgeEntity() {
		super();
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

}
