/*
 * Spring Data JPA repository for CreateInternship records keyed by a String id. Derived queries
 * look records up by id and login id, list them by login id, delete by id and test whether a title
 * and category pair exists. Two JPQL queries support the service: one finds the highest id under a
 * prefix, the other finds a record with the same title, category and login id.
 */
package com.coder.create_internship.repository;

import com.coder.create_internship.model.CreateInternship;

import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface CreateInternshipRepository extends JpaRepository<CreateInternship, String> {
    public Optional<CreateInternship> findByInternshipIdAndLoginId(String internshipId, String loginId);

    public List<CreateInternship> findAllByLoginId(String loginId);

    public void deleteByInternshipId(String internshipId);

    boolean existsByInternshipTitleAndInternshipCategory(
            String internshipTitle,
            String internshipCategory
    );

    /**
     * Sorting by length before text puts a longer suffix first, so "INT/2025/1000" ranks above
     * "INT/2025/999", which plain descending text order would reverse; callers pass a page of size
     * one to get only the top id.
     */
    @Query("""
    SELECT i.internshipId
    FROM CreateInternship i
    WHERE i.internshipId LIKE CONCAT(:prefix, '%')
    ORDER BY LENGTH(i.internshipId) DESC, i.internshipId DESC
    """)
public List<String> findTopInternshipByPrefix(@Param("prefix") String prefix, Pageable pageable);


    @Query("""
            SELECT i FROM CreateInternship i
            WHERE i.internshipTitle = :internshipTitle
            AND i.internshipCategory = :internshipCategory
            AND i.loginId = :loginId
            """)
    public Optional<CreateInternship> checkDuplicateInternship(@Param("internshipTitle") String internshipTitle,
                                                               @Param("internshipCategory") String internshipCategory,
                                                               @Param("loginId") String loginId);
}
