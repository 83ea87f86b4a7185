/*
 * Exposes REST endpoints under /internshipApplication that save, list, look up and bulk-delete
 * internship applications, each one passing straight through to InternshipApplicationService.
 * There are two routes for lookup by id. The plain route returns whatever the service gives back.
 * The verify route treats a null result as a missing certificate.
 */
package com.coder.create_internship.internship_application.controller;

import com.coder.create_internship.internship_application.entity.InternshipApplication;
import com.coder.create_internship.internship_application.service.InternshipApplicationService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/internshipApplication")
public class InternshipApplicationController {
	@Autowired
	private InternshipApplicationService service;
	@PostMapping("/save")
	public InternshipApplication saveApplication(@RequestBody InternshipApplication application) {
		// Returns the entity the service hands back after saving, serialized as the JSON response.
		return service.saveApplication(application);
	}
	
	@GetMapping("/getAll")
	public List<InternshipApplication> getAllApplications(){
		return service.getAllApplications();
	}
	
	@GetMapping("/{applicationId}")
    public ResponseEntity<?> getApplicationById(@PathVariable String applicationId) {
        InternshipApplication application = service.getByApplicationId(applicationId);
        // This route has no null check, so if the service returns null for an unknown id, the
        // reply is 200 with an empty body.
        return  ResponseEntity.ok(application);
    }
		@GetMapping("/verify/{applicationId}")
	    public ResponseEntity<?> verifyCertificate(@PathVariable String applicationId) {
	        InternshipApplication application = service.getByApplicationId(applicationId);
	        if (application == null) {
	            // A null lookup gives 400 with a plain text message rather than 404.
	            return ResponseEntity.badRequest().body("Certificate Not Found");
	        }
	        return ResponseEntity.ok(application);
	    }
		@PostMapping("/delete-multiple")
		public ResponseEntity<?> deleteMultiple(@RequestBody List<String> applicationIds) {
		    // The ids arrive as a JSON array in the POST body, and the service's boolean is
		    // returned with 200.
		    boolean result = service.multipleDelete(applicationIds);
		    return ResponseEntity.ok(result);
		}

    }
