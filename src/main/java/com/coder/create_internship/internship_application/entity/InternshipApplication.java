/*
 * Maps one internship application to a row of the internship_applications table, keyed by
 * applicationId. The key has no generation strategy, so callers must supply it. Lombok adds
 * accessors, equality and the no-argument constructor that JPA needs.
 */
package com.coder.create_internship.internship_application.entity;

import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Entity
@Table(name="internship_applications")
@Data
@NoArgsConstructor
@AllArgsConstructor
public class InternshipApplication {
	@Id
	private String applicationId;
	/**
	 * References the internship by its id as a plain string, not as a mapped relation.
	 */
	private String internshipId;
	private String applicantName;
	private String applicantEmail;
	private String applicantMobileNo;
	private String applicantQualification;
	private String applicantState;
	private String applicantCity;
	private String applicantResume;
	/**
	 * Stored as text, so no date format is enforced.
	 */
	private String applicationDate;
	private String applicationStatus;
	private String status;
}
