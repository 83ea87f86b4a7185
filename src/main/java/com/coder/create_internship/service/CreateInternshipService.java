/*
 * Declares the internship operations: lookup, update and delete scoped to a login id, listing of
 * every record, batch saving that reports duplicates, and deletion of several ids at once.
 */
package com.coder.create_internship.service;

import com.coder.create_internship.model.CreateInternship;
import com.coder.create_internship.model.SaveToCreateInternshipResponse;

import java.util.List;

public interface CreateInternshipService {

    public CreateInternship getSingleInternship(String internshipId, String loginId);

    public List<CreateInternship> getAllInternships();

    public SaveToCreateInternshipResponse saveAllInternships(List<CreateInternship> internships);

    public CreateInternship update(String internshipId, CreateInternship internship, String loginId);

    public boolean delete(String internshipId, String loginId);

    public boolean multipleDelete(List<String> internshipIds);
}
