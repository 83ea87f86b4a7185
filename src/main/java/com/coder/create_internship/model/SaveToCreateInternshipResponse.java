/*
 * Holds the internships that were saved together with text messages about duplicates.
 */
package com.coder.create_internship.model;

import java.util.List;

import lombok.Data;

@Data
public class SaveToCreateInternshipResponse {
    private List<CreateInternship> savedInternships;
    private List<String> duplicateMessages;
}
