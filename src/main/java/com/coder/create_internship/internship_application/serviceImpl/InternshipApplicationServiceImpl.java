/*
 * Saves internship applications under sequential ids made of APP plus a zero-padded number, and
 * adds one to the linked internship's registration count on each save. Listing applications also
 * marks those whose internship end date has passed as COMPLETED and saves that change. Lookup by
 * id returns null when nothing matches, and bulk delete removes by a list of ids.
 */
package com.coder.create_internship.internship_application.serviceImpl;

import com.coder.create_internship.internship_application.entity.InternshipApplication;
import com.coder.create_internship.internship_application.repository.InternshipApplicationRepository;
import com.coder.create_internship.internship_application.service.InternshipApplicationService;
import com.coder.create_internship.model.CreateInternship;
import com.coder.create_internship.repository.CreateInternshipRepository;

import java.time.LocalDate;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class InternshipApplicationServiceImpl implements InternshipApplicationService {
    @Autowired
    CreateInternshipRepository internshipRepository;

    @Autowired
    private InternshipApplicationRepository repository;

    @Override
    public synchronized InternshipApplication saveApplication(InternshipApplication application) {
        // Generate customized applicationId
        long count = repository.count() + 1;
        String customId = String.format("APP%02d", count); // APP01, APP02, ...
        // Skip ids still in use (e.g. after deletions) so no existing application is overwritten
        while (repository.existsById(customId)) {
            count++;
            customId = String.format("APP%02d", count);
        }
        // Replaces any id the caller had already set on the application.
        application.setApplicationId(customId);

        // Also increase totalRegistrations in CreateInternship
        CreateInternship internship = internshipRepository.findById(application.getInternshipId())
                .orElse(null);

        // An unknown internship id leaves registration counts untouched, but the application is
        // still saved.
        if (internship != null) {
            int total = internship.getTotalRegistrations();
            internship.setTotalRegistrations(total + 1);
            internshipRepository.save(internship); // Save updated registrations
        }

        return repository.save(application);
    }

    @Override
    public List<InternshipApplication> getAllApplications() {
        List<InternshipApplication> applications = repository.findAll();

        LocalDate today = LocalDate.now();

        for (InternshipApplication app : applications) {
            CreateInternship internship = internshipRepository.findById(app.getInternshipId()).orElse(null);
            // Only an end date strictly before today completes the application; on the end date
            // itself the status is left as it is.
            if (internship != null && internship.getInternshipEndDate() != null && today.isAfter(internship.getInternshipEndDate())) {
                // Applications already COMPLETED are skipped, so no redundant write is made.
                if (!"COMPLETED".equals(app.getStatus())) {
                    app.setStatus("COMPLETED");
                    repository.save(app);
                }
            }
        }

        // The returned list already carries the updated statuses.
        return applications;
    }


    @Override
    public InternshipApplication getByApplicationId(String applicationId) {
        // Returns null when no application has this id, so callers must check for it.
        return repository.findById(applicationId).orElse(null);
    }

    @Override
    public boolean multipleDelete(List<String> applicationIds) {
        // The result is always true; a failure shows up only as an exception from the repository.
        repository.deleteAllById(applicationIds);
        return true;
    }

}
