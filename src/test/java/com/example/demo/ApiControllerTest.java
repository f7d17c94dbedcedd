package com.example.demo;

import static org.assertj.core.api.Assertions.assertThat;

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
        assertThat(output.getErr()).contains("Java Spring Boot API testing");
    }

    @Test
    void getConnectProbesAllThreeDatabases(CapturedOutput output) {
        assertThat(rest.getForObject("/dblayer/getConnect/", String.class)).isEqualTo("Hello welcome to java SpringBoot");
        assertThat(StringUtils.countOccurrencesOf(output.getOut(), "Connected to MySQL database!")).isEqualTo(3);
        assertThat(output.getOut()).doesNotContain("NOT ABLE TO CONNECT");
    }
}
