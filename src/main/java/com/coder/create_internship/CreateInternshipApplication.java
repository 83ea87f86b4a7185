/*
 * Starts the Spring Boot application that serves the internship and application endpoints, and
 * enables registration with a discovery service.
 */
package com.coder.create_internship;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.client.discovery.EnableDiscoveryClient;

@SpringBootApplication
@EnableDiscoveryClient
public class CreateInternshipApplication {
	public static void main(String[] args) {
		SpringApplication.run(CreateInternshipApplication.class, args);
	}
}
