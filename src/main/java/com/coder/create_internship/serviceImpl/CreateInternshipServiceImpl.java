/*
 * Implements the internship service on the repository. Single-record reads, updates and deletes
 * first load the record by id and login id and throw NoSuchElementException when none matches.
 * Listing marks each ACTIVE record whose end date has passed as COMPLETED and saves it before
 * returning. Batch saving gives new records sequential ids of the form INT/year/number, continuing
 * from the highest stored id for the current year, and skips entries already stored for the same
 * title, category and login id.
 */
package com.coder.create_internship.serviceImpl;

import com.coder.create_internship.model.CreateInternship;
import com.coder.create_internship.model.SaveToCreateInternshipResponse;
import com.coder.create_internship.repository.CreateInternshipRepository;
import com.coder.create_internship.service.CreateInternshipService;

import java.time.LocalDate;
import java.time.Year;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Optional;

import lombok.RequiredArgsConstructor;

import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class CreateInternshipServiceImpl implements CreateInternshipService {

    private final CreateInternshipRepository internshipRepository;

    @Override
    public CreateInternship getSingleInternship(String internshipId, String loginId) {
        Optional<CreateInternship> intOp = internshipRepository.findByInternshipIdAndLoginId(internshipId, loginId);
        if (intOp.isEmpty())
            throw new NoSuchElementException("Internship record does not exist!");
        else
            return intOp.get();
    }

    @Override
    public List<CreateInternship> getAllInternships() {

        List<CreateInternship> internships = internshipRepository.findAll();

        LocalDate today = LocalDate.now();

        for (CreateInternship internship : internships) {

            // If currently ACTIVE but end date passed → update to COMPLETED
            if ("ACTIVE".equals(internship.getStatus()) && internship.getInternshipEndDate() != null && today.isAfter(internship.getInternshipEndDate())) {

                internship.setStatus("COMPLETED");
                // Each change is saved as it is found, so reading the list also writes to the
                // database.
                internshipRepository.save(internship);
            }

        }

        return internships;
    }

    @Override
    public synchronized SaveToCreateInternshipResponse saveAllInternships(List<CreateInternship> internships) {
        String prefix = "INT";
        int currentYear = Year.now().getValue();
        String idPrefix = prefix + "/" + currentYear + "/";

        List<CreateInternship> savedInternships = new ArrayList<>();
        List<String> duplicateMessages = new ArrayList<>();

        List<String> existingIds =
                internshipRepository.findTopInternshipByPrefix(
                        idPrefix,
                        PageRequest.of(0, 1)
                );

        // Numbering starts at 1 when no id exists for this year or the latest id cannot be parsed.
        int nextNumber = 1;

        if (!existingIds.isEmpty()) {
            String latestId = existingIds.get(0);
            String[] parts = latestId.split("/");
            // For "INT/2025/041" the split gives three parts, "041" parses to 41 and the next
            // number is 42.
            if (parts.length == 3) {
                try {
                    nextNumber = Integer.parseInt(parts[2]) + 1;
                } catch (NumberFormatException e) {
                    nextNumber = 1;
                }
            }
        }

        for (CreateInternship i : internships) {

            // Only stored rows are checked, so two matching entries within the same list are both
            // kept.
            Optional<CreateInternship> exists =
                    internshipRepository.checkDuplicateInternship(
                            i.getInternshipTitle(),
                            i.getInternshipCategory(),
                            i.getLoginId()
                    );

            if (exists.isPresent()) {
                duplicateMessages.add("Internship already exists for Title: "
                        + i.getInternshipTitle());
                // A skipped entry uses no number, so saved ids stay consecutive.
                continue;
            }

            // %03d pads to at least three digits, for example 7 becomes "007", while 1000 stays
            // "1000" and is not cut.
            String formattedNumber = String.format("%03d", nextNumber++);
            i.setInternshipId(idPrefix + formattedNumber);
            i.setInternshipCreatedDate(LocalDate.now());

            savedInternships.add(i);
        }

        // All kept records are written in one saveAll call after the loop; if every entry was a
        // duplicate the list is empty and nothing is saved.
        List<CreateInternship> saved = internshipRepository.saveAll(savedInternships);

        SaveToCreateInternshipResponse response =
                new SaveToCreateInternshipResponse();
        response.setSavedInternships(saved);
        response.setDuplicateMessages(duplicateMessages);

        return response;
    }

    @Override
    public CreateInternship update(String internshipId, CreateInternship internship, String loginId) {
        // The lookup by id and login id means only the owning login can update a record.
        Optional<CreateInternship> intOp = internshipRepository.findByInternshipIdAndLoginId(internshipId, loginId);
        if (intOp.isEmpty())
            throw new NoSuchElementException("Internship record does not exist!");
        else {
            // Only the fields below are copied; the id, created date and status of the stored
            // record are kept.
            CreateInternship db = intOp.get();
            db.setInternshipTitle(internship.getInternshipTitle());
            db.setInternshipCategory(internship.getInternshipCategory());
            db.setInternshipType(internship.getInternshipType());
            db.setDescription(internship.getDescription());
            db.setInternshipSkills(internship.getInternshipSkills());
            db.setInternshipCountry(internship.getInternshipCountry());
            db.setInternshipState(internship.getInternshipState());
            db.setInternshipCity(internship.getInternshipCity());
            db.setInternshipAddress(internship.getInternshipAddress());
            db.setInternshipStartDate(internship.getInternshipStartDate());
            db.setInternshipEndDate(internship.getInternshipEndDate());
            db.setInternshipDuration(internship.getInternshipDuration());
            db.setInternshipHours(internship.getInternshipHours());
            db.setStipendOffered(internship.getStipendOffered());
            db.setBenefits(internship.getBenefits());
            db.setRequiredQualification(internship.getRequiredQualification());
            db.setRequiredAgeRange(internship.getRequiredAgeRange());
            db.setLanguage(internship.getLanguage());
            db.setLoginId(loginId);
            // saveAndFlush writes the change at once rather than at the end of the transaction.
            return internshipRepository.saveAndFlush(db);
        }
    }

    @Override
    public boolean delete(String internshipId, String loginId) {
        Optional<CreateInternship> intDb = internshipRepository.findByInternshipIdAndLoginId(internshipId, loginId);
        if (intDb.isEmpty())
            throw new NoSuchElementException("Internship record does not exist!");
        else { 
            CreateInternship i = intDb.get();
            internshipRepository.delete(i);
            return true;
        }
    }

    @Override
    public boolean multipleDelete(List<String> internshipIds) {
        // Unlike delete, this takes no login id, and it returns true without checking which ids
        // existed.
        internshipRepository.deleteAllById(internshipIds);
        return true;
    }
}
