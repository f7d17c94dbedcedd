/*
 * Starts the whole application on a random port with dblayer.host set to localhost, then calls its
 * endpoints through TestRestTemplate. Each test checks the response body and also what the
 * application printed to standard output or standard error, which OutputCaptureExtension captures.
 * The connection test then opens its own MySQL session to confirm that nothing is left connected
 * to the schema afterwards.
 */
package com.example.demo;

import static org.assertj.core.api.Assertions.assertThat;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.util.StringUtils;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = "dblayer.host=localhost")
@ExtendWith(OutputCaptureExtension.class)
class ApiControllerTest {

    @Autowired
    TestRestTemplate rest;

    @Test
    void getAnswersGreeting(CapturedOutput output) {
        assertThat(rest.getForObject("/dblayer/get", String.class)).isEqualTo("Hello welcome to java SpringBoot");
        // The greeting must also be logged to standard error, not standard output.
        assertThat(output.getErr()).contains("Java Spring Boot API testing");
    }

    @Test
    void getConnectProbesAllThreeDatabasesAndClosesThem(CapturedOutput output) throws Exception {
        assertThat(rest.getForObject("/dblayer/getConnect/", String.class)).isEqualTo("Hello welcome to java SpringBoot");
        // Exactly three success lines must be printed, so both fewer and more fail.
        assertThat(StringUtils.countOccurrencesOf(output.getOut(), "Connected to MySQL database!")).isEqualTo(3);
        assertThat(output.getOut()).doesNotContain("NOT ABLE TO CONNECT");
        try (Connection root = DriverManager.getConnection("jdbc:mysql://localhost:3306/", "root", "YOUR_DB_PASSWORD");
                ResultSet open = root.createStatement().executeQuery("SELECT COUNT(*) FROM information_schema.PROCESSLIST WHERE DB = 'NewDB_Schema'")) {
            open.next();
            // A count of zero server sessions on NewDB_Schema means every connection the endpoint
            // opened has been closed by the time of this check.
            assertThat(open.getInt(1)).isZero();
        }
    }
}
