/*
 * Integration tests that call the internship HTTP endpoints through MockMvc against a test
 * database, then check the stored rows through the repository. Each test starts from an empty
 * table, builds JSON bodies with internship() and posts them as one array with saveAll(). The
 * hard-coded ids depend on generated ids being numbered in save order, starting at 001. Between
 * them, the tests cover id numbering, duplicate detection per login, login-scoped lookup,
 * automatic completion of ended internships, update, and single and bulk delete.
 */
package com.coder.create_internship.controller;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.coder.create_internship.repository.CreateInternshipRepository;

import java.time.LocalDate;
import java.time.Year;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.jdbc.AutoConfigureTestDatabase;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

@SpringBootTest
@AutoConfigureMockMvc
@AutoConfigureTestDatabase
class CreateInternshipControllerTest {

	/**
	 * Expected prefix of every generated id, built from the current year; tests append a
	 * three-digit counter such as 001.
	 */
	static final String ID = "INT/" + Year.now().getValue() + "/";

	@Autowired
	MockMvc mvc;
	@Autowired
	CreateInternshipRepository internshipRepository;

	@BeforeEach
	void clear() {
		// Starting from an empty table makes the first saved internship get counter 001, which
		// every test below relies on.
		internshipRepository.deleteAll();
	}

	/**
	 * Category and ACTIVE status are fixed; endDate is rendered by LocalDate.toString, so it
	 * appears as an ISO date.
	 */
	static String internship(String title, String loginId, LocalDate endDate) {
		return """
				{"internshipTitle":"%s","internshipCategory":"IT","loginId":"%s","internshipEndDate":"%s","status":"ACTIVE"}"""
				.formatted(title, loginId, endDate);
	}

	/**
	 * Wraps the given objects into one JSON array; the result is returned so callers can chain
	 * expectations or ignore it.
	 */
	ResultActions saveAll(String... internships) throws Exception {
		return mvc.perform(post("/internship_service/saveAll").contentType(MediaType.APPLICATION_JSON)
				.content("[" + String.join(",", internships) + "]"));
	}

	@Test
	void saveAllNumbersFromHighestIdAndReportsDuplicatesPerLogin() throws Exception {
		LocalDate end = LocalDate.now().plusDays(30);
		saveAll(internship("Java", "hr1", end), internship("Data", "hr1", end))
				.andExpect(status().isCreated())
				.andExpect(jsonPath("$.savedInternships[*].internshipId").value(contains(ID + "001", ID + "002")))
				.andExpect(jsonPath("$.savedInternships[0].internshipCreatedDate").value(LocalDate.now().toString()));
		// With 001 gone and 002 still the highest id, the next save must get 003, not reuse 001,
		// so numbering follows the highest stored id rather than the row count.
		internshipRepository.deleteById(ID + "001");

		// Data already exists for hr1 (as 002), so only the hr2 entry is saved, as 003, while the
		// hr1 entry produces a duplicate message; the same title under another login is not a
		// duplicate.
		saveAll(internship("Data", "hr1", end), internship("Data", "hr2", end))
				.andExpect(jsonPath("$.savedInternships[*].internshipId").value(contains(ID + "003")))
				.andExpect(jsonPath("$.savedInternships[0].loginId").value("hr2"))
				.andExpect(jsonPath("$.duplicateMessages").value(contains("Internship already exists for Title: Data")));
		// The existing record still belongs to hr1, so the rejected duplicate did not overwrite
		// it.
		assertThat(internshipRepository.findById(ID + "002").get().getLoginId()).isEqualTo("hr1");
	}

	@Test
	void getSingleNeedsMatchingLoginId() throws Exception {
		saveAll(internship("Java", "hr1", LocalDate.now()));
		mvc.perform(get("/internship_service/single/" + ID + "001/hr1"))
				.andExpect(status().isOk())
				.andExpect(jsonPath("$.internshipTitle").value("Java"));
		// The same id with a different loginId answers 404 with a plain-text body, so lookup needs
		// both values to match.
		mvc.perform(get("/internship_service/single/" + ID + "001/hr2"))
				.andExpect(status().isNotFound())
				.andExpect(content().string("Internship record does not exist!"));
	}

	@Test
	void getAllCompletesEndedActiveInternships() throws Exception {
		// Four cases, in order: end date yesterday, end date tomorrow, no end date, and no status;
		// only the ACTIVE record whose end date has passed should turn COMPLETED.
		saveAll(internship("Ended", "hr1", LocalDate.now().minusDays(1)),
				internship("Running", "hr1", LocalDate.now().plusDays(1)),
				"{\"internshipTitle\":\"Open\",\"loginId\":\"hr1\",\"status\":\"ACTIVE\"}",
				"{\"internshipTitle\":\"Plain\",\"loginId\":\"hr1\"}");
		mvc.perform(get("/internship_service/getAllInternshipsByLoginId"))
				.andExpect(status().isOk())
				.andExpect(jsonPath("$[*].status").value(contains("COMPLETED", "ACTIVE", "ACTIVE", null)));
		// The COMPLETED change must be stored, not only shown in the response.
		assertThat(internshipRepository.findById(ID + "001").get().getStatus()).isEqualTo("COMPLETED");
		assertThat(internshipRepository.findById(ID + "002").get().getStatus()).isEqualTo("ACTIVE");
	}

	@Test
	void updateStoresChangesOrAnswersNotFound() throws Exception {
		saveAll(internship("Java", "hr1", LocalDate.now()));
		mvc.perform(put("/internship_service/update/" + ID + "001/hr1").contentType(MediaType.APPLICATION_JSON)
				.content(internship("Kotlin", "hr1", LocalDate.now().plusDays(9))))
				.andExpect(status().isOk())
				.andExpect(jsonPath("$.internshipTitle").value("Kotlin"));
		assertThat(internshipRepository.findById(ID + "001").get().getInternshipEndDate())
				.isEqualTo(LocalDate.now().plusDays(9));
		// Id 999 was never saved, so the update answers 404.
		mvc.perform(put("/internship_service/update/" + ID + "999/hr1").contentType(MediaType.APPLICATION_JSON)
				.content(internship("Kotlin", "hr1", LocalDate.now())))
				.andExpect(status().isNotFound());
	}

	@Test
	void deleteRemovesOnceThenAnswersNotFound() throws Exception {
		saveAll(internship("Java", "hr1", LocalDate.now()));
		mvc.perform(delete("/internship_service/delete/" + ID + "001/hr1"))
				.andExpect(status().isOk())
				.andExpect(content().string("true"));
		assertThat(internshipRepository.existsById(ID + "001")).isFalse();
		// The record is already gone, so a second delete of the same id answers 404.
		mvc.perform(delete("/internship_service/delete/" + ID + "001/hr1"))
				.andExpect(status().isNotFound());
	}

	@Test
	void deleteMultipleRemovesOnlyTheGivenIds() throws Exception {
		LocalDate end = LocalDate.now();
		saveAll(internship("A", "hr1", end), internship("B", "hr1", end), internship("C", "hr1", end));
		// The body is a JSON array of id strings; 001 and 003 are A and C, leaving only B.
		mvc.perform(post("/internship_service/delete-multiple").contentType(MediaType.APPLICATION_JSON)
				.content("[\"" + ID + "001\",\"" + ID + "003\"]"))
				.andExpect(content().string("true"));
		assertThat(internshipRepository.findAll()).extracting("internshipId").containsExactly(ID + "002");
	}
}
