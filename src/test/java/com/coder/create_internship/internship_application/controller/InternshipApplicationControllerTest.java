/*
 * Integration tests for the internship application endpoints, where each application refers to an
 * internship by internshipId. Internships are seeded directly through the repository with
 * internship(), so a test can choose their ids and end dates. Applications are submitted over HTTP
 * with apply(), which returns the generated applicationId. Between them, the tests cover APPnn
 * numbering, the registration counter on the internship, concurrent saves, completion of
 * applications whose internship has ended, certificate verification and bulk delete.
 */
package com.coder.create_internship.internship_application.controller;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.coder.create_internship.internship_application.repository.InternshipApplicationRepository;
import com.coder.create_internship.model.CreateInternship;
import com.coder.create_internship.repository.CreateInternshipRepository;

import com.jayway.jsonpath.JsonPath;

import java.time.LocalDate;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.jdbc.AutoConfigureTestDatabase;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;

@SpringBootTest
@AutoConfigureMockMvc
@AutoConfigureTestDatabase
class InternshipApplicationControllerTest {

	@Autowired
	MockMvc mvc;
	@Autowired
	CreateInternshipRepository internshipRepository;
	@Autowired
	InternshipApplicationRepository repository;

	@BeforeEach
	void clear() {
		// Both tables are emptied so application numbering restarts at APP01 in each test.
		repository.deleteAll();
		internshipRepository.deleteAll();
	}

	/**
	 * Stores a minimal internship with only an id, an end date (which may be null) and ACTIVE
	 * status.
	 */
	void internship(String internshipId, LocalDate endDate) {
		CreateInternship internship = new CreateInternship();
		internship.setInternshipId(internshipId);
		internship.setInternshipEndDate(endDate);
		internship.setStatus("ACTIVE");
		internshipRepository.save(internship);
	}

	/**
	 * Expects 200 for every application, then reads applicationId from the JSON response so
	 * callers can use the generated id.
	 */
	String apply(String internshipId, String applicantName) throws Exception {
		String body = mvc.perform(post("/internshipApplication/save").contentType(MediaType.APPLICATION_JSON)
				.content("""
						{"internshipId":"%s","applicantName":"%s","status":"APPLIED"}"""
						.formatted(internshipId, applicantName)))
				.andExpect(status().isOk())
				.andReturn().getResponse().getContentAsString();
		return JsonPath.read(body, "$.applicationId");
	}

	@Test
	void saveNumbersApplicationsAndCountsRegistrations() throws Exception {
		internship("I1", LocalDate.now());
		assertThat(apply("I1", "Asha")).isEqualTo("APP01");
		assertThat(apply("I1", "Ravi")).isEqualTo("APP02");
		// Each saved application increments totalRegistrations on the referenced internship: two
		// saves give 2.
		assertThat(internshipRepository.findById("I1").get().getTotalRegistrations()).isEqualTo(2);

		repository.deleteById("APP01");
		// After APP01 is deleted, APP02 is the highest remaining id, so the next one is APP03;
		// APP02 itself must stay untouched.
		assertThat(apply("I1", "Mina")).isEqualTo("APP03");
		assertThat(repository.findById("APP02").get().getApplicantName()).isEqualTo("Ravi");
	}

	@Test
	void concurrentSavesKeepEveryApplication() throws Exception {
		internship("I1", LocalDate.now());
		ExecutorService pool = Executors.newFixedThreadPool(8);
		// nCopies repeats the same task eight times; invokeAll runs them on the eight threads and
		// waits for all of them.
		List<Callable<String>> saves = Collections.nCopies(8, () -> apply("I1", "Asha"));
		// get() rethrows any failure inside apply, such as a non-200 status, which fails the test.
		for (Future<String> saved : pool.invokeAll(saves))
			saved.get();
		pool.shutdown();
		// Eight rows means no two concurrent saves received the same id and overwrote each other.
		assertThat(repository.count()).isEqualTo(8);
	}

	@Test
	void getAllCompletesApplicationsOfEndedInternships() throws Exception {
		// Ended finished yesterday, Running ends today and Open has no end date.
		internship("Ended", LocalDate.now().minusDays(1));
		internship("Running", LocalDate.now());
		internship("Open", null);
		String ended = apply("Ended", "Asha");
		apply("Running", "Ravi");
		apply("Open", "Mina");
		// An application with no name or status, whose response is not checked; it is still
		// expected as COMPLETED in fourth place because its internship has ended.
		mvc.perform(post("/internshipApplication/save").contentType(MediaType.APPLICATION_JSON)
				.content("{\"internshipId\":\"Ended\"}"));
		mvc.perform(get("/internshipApplication/getAll"))
				.andExpect(jsonPath("$[*].status").value(contains("COMPLETED", "APPLIED", "APPLIED", "COMPLETED")));
		assertThat(repository.findById(ended).get().getStatus()).isEqualTo("COMPLETED");
	}

	@Test
	void getOneAndVerifyCertificate() throws Exception {
		internship("I1", LocalDate.now());
		String id = apply("I1", "Asha");
		mvc.perform(get("/internshipApplication/" + id))
				.andExpect(jsonPath("$.applicantName").value("Asha"));
		mvc.perform(get("/internshipApplication/verify/" + id))
				.andExpect(status().isOk())
				.andExpect(jsonPath("$.applicationId").value(id));
		// An unknown id answers 400 with a plain-text body, not the 404 the internship endpoints
		// use.
		mvc.perform(get("/internshipApplication/verify/APP99"))
				.andExpect(status().isBadRequest())
				.andExpect(content().string("Certificate Not Found"));
	}

	@Test
	void deleteMultipleRemovesTheGivenIds() throws Exception {
		internship("I1", LocalDate.now());
		String first = apply("I1", "Asha");
		String second = apply("I1", "Ravi");
		mvc.perform(post("/internshipApplication/delete-multiple").contentType(MediaType.APPLICATION_JSON)
				.content("[\"" + first + "\",\"" + second + "\"]"))
				.andExpect(content().string("true"));
		assertThat(repository.count()).isZero();
	}
}
