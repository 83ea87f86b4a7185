/*
 * Spring Data JPA repository giving CRUD access to internship applications, keyed by a String
 * application id.
 */
package com.coder.create_internship.internship_application.repository;

import com.coder.create_internship.internship_application.entity.InternshipApplication;

import org.springframework.data.jpa.repository.JpaRepository;

public interface InternshipApplicationRepository extends JpaRepository<InternshipApplication, String> {
}
