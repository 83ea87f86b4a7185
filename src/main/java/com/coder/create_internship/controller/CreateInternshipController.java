/*
 * Exposes REST endpoints under /internship_service that read, save, update and delete internship
 * records, handing every operation to CreateInternshipService. Internship ids contain slashes, so
 * the single-record, update and delete routes take them as three path segments and rebuild the id
 * before calling the service with the login id. The service signals a missing record with
 * NoSuchElementException, and these routes turn it into a 404 response carrying the exception
 * message. The list, bulk-save and bulk-delete routes have no handler of their own, so their
 * exceptions go to Spring's default error handling.
 */
package com.coder.create_internship.controller;

import com.coder.create_internship.model.CreateInternship;
import com.coder.create_internship.model.SaveToCreateInternshipResponse;
import com.coder.create_internship.service.CreateInternshipService;

import java.util.List;
import java.util.NoSuchElementException;

import lombok.RequiredArgsConstructor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequiredArgsConstructor
@RequestMapping("/internship_service")
public class CreateInternshipController {

	/**
	 * Lombok's generated constructor takes this final field, so Spring injects the service through
	 * that constructor.
	 */
	@Autowired
	private final CreateInternshipService internshipService;
	
	@GetMapping("/single/{prefix}/{year}/{code}/{loginId}")
	public ResponseEntity<?> getSingleRecord(@PathVariable String prefix,@PathVariable String year,@PathVariable String code,@PathVariable String loginId){
		try {
			// The segments are joined with slashes, so prefix A, year B and code C give the id
			// A/B/C, which a single path variable could not carry.
			String internshipId = prefix + "/" + year + "/" + code;
			CreateInternship internship = internshipService.getSingleInternship(internshipId, loginId);
			return ResponseEntity.ok(internship);
		} catch (NoSuchElementException e) {
			// A not-found case becomes a 404 response whose body is the service's message.
			return ResponseEntity.status(HttpStatus.NOT_FOUND).body(e.getMessage());
		} catch (Exception e) {
			// Any other failure becomes a 500 response with the exception message as body, and
			// that message may be null.
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(e.getMessage());
		}
	}
	/**
	 * Takes no request parameters and returns the service's full list with status 200.
	 */
	@GetMapping("/getAllInternshipsByLoginId")
	public ResponseEntity<?> getAll() {
	    List<CreateInternship> result = internshipService.getAllInternships();
	    return ResponseEntity.ok(result);
	}

	@PostMapping("/saveAll")
	public ResponseEntity<?> saveAll(@RequestBody List<CreateInternship> internships) {
	    // The whole list goes to the service in one call, and the reply is 201 with the response
	    // object the service builds.
	    SaveToCreateInternshipResponse result = internshipService.saveAllInternships(internships);
	    return ResponseEntity.status(HttpStatus.CREATED).body(result);
	}

	@PutMapping("/update/{prefix}/{year}/{code}/{loginId}")
	public ResponseEntity<?> update(
			@PathVariable String prefix,
			@PathVariable String year,
			@PathVariable String code,
	        @PathVariable String loginId,
	        @RequestBody CreateInternship internship) {
	    // Only NoSuchElementException is caught here, unlike getSingleRecord, so any other
	    // exception leaves the method and Spring handles it.
	    try {
	        String internshipId = prefix + "/" + year + "/" + code;
	        CreateInternship updated = internshipService.update(internshipId, internship, loginId);
	        return ResponseEntity.ok(updated);
	    } catch (NoSuchElementException e) {
	        return ResponseEntity.status(HttpStatus.NOT_FOUND).body(e.getMessage());
	    }
	}

	@DeleteMapping("/delete/{prefix}/{year}/{code}/{loginId}")
	public ResponseEntity<?> delete(@PathVariable String prefix,@PathVariable String year,@PathVariable String code,@PathVariable String loginId) {
	    try {
	    	String internshipId = prefix + "/" + year + "/" + code;
	        // Replies 200 with the service's boolean, while a missing record gives 404 through the
	        // catch below.
	        boolean result = internshipService.delete(internshipId, loginId);
	        return ResponseEntity.ok(result);
	    } catch (NoSuchElementException e) {
	        return ResponseEntity.status(HttpStatus.NOT_FOUND).body(e.getMessage());
	    }
	}
	/**
	 * Uses POST because the ids arrive as a JSON array in the request body, and the service's
	 * boolean is returned with 200.
	 */
	@PostMapping("/delete-multiple")
	public ResponseEntity<?> deleteMultiple(@RequestBody List<String> internshipIds) {
	    boolean result = internshipService.multipleDelete(internshipIds);
	    return ResponseEntity.ok(result);
	}

	
}
