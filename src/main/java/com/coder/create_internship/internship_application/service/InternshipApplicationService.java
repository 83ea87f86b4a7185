/*
 * Contract for storing, listing, fetching by id and bulk-deleting internship applications; ids are
 * strings, and lookup by id may yield null.
 */
package com.coder.create_internship.internship_application.service;

import com.coder.create_internship.internship_application.entity.InternshipApplication;

import java.util.List;

public interface InternshipApplicationService {
    InternshipApplication saveApplication(InternshipApplication application);
    List<InternshipApplication> getAllApplications();
    InternshipApplication getByApplicationId(String applicationId);

    boolean multipleDelete(List<String> applicationIds);
}
