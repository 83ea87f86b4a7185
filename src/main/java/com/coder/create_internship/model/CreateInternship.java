/*
 * JPA entity for an internship posting, stored in the internship_info table and keyed by a string
 * internshipId; Lombok generates its accessors, equals, hashCode and both constructors.
 */
package com.coder.create_internship.model;

import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.time.LocalDate;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.experimental.FieldDefaults;

@FieldDefaults(level = AccessLevel.PRIVATE)
@Data
@EqualsAndHashCode
@AllArgsConstructor
@NoArgsConstructor
@Entity
@Table(name = "internship_info")
public class CreateInternship {
    @Id
     String internshipId;
    String internshipTitle;
    String internshipCategory;
    String internshipType;
    String description;
    String internshipSkills;
    String internshipCountry;
    String internshipState;
    String internshipCity;
    String internshipAddress;
    LocalDate internshipCreatedDate;
    LocalDate internshipStartDate;
    /**
     * The application service marks linked applications COMPLETED once today is after this date; a
     * null value never triggers that.
     */
    LocalDate internshipEndDate;
    String internshipDuration;
    String internshipHours;
    String stipendOffered;
    String benefits;
    String requiredQualification;
    String requiredAgeRange;
    String language;
    /**
     * Incremented by one each time an application referencing this internship is saved; as a
     * primitive int it starts at 0.
     */
    int totalRegistrations;
    String loginId;
    String status;
}
