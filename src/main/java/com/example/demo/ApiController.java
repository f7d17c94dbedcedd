/*
 * Serves two GET endpoints under dblayer: one returns a fixed greeting, and the other runs three
 * MySQL connection probes before returning the same greeting. Each probe opens a connection, logs
 * success and closes it at once. Failures are printed to standard output and swallowed, so the
 * response never depends on the database. The second and third probes read their host from the
 * dblayer.host property.
 */
package com.example.demo;

import java.sql.Connection;
import java.sql.DriverManager;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * With no arguments, Spring allows cross-origin requests from any origin to these endpoints.
 */
@CrossOrigin
@RestController
@RequestMapping(value = "dblayer")
public class ApiController {

    /**
     * Resolved at startup from dblayer.host; the text after the colon is used only when that
     * property is absent.
     */
    @Value("${dblayer.host:192.168.0.118}")
    private String host;

    @GetMapping(value = "/get")
    public String get() {
        System.err.println("Java Spring Boot API testing");
        return "Hello welcome to java SpringBoot";
    }


    @GetMapping(value = "/getConnect/")
    public String getConnect() {
        // Called only for its logging; the returned value is discarded.
        getConnection();
        return "Hello welcome to java SpringBoot";
    }

    private Connection getConnection() {
        Connection  connection = null;
        System.out.println("sys log info 1");


        // The first probe targets localhost with the root account and ignores the configured host.
        try {
            Connection conn = null;
            conn = DriverManager.getConnection("jdbc:mysql://localhost:3306/NewDB_Schema", "root", "YOUR_DB_PASSWORD");
            System.out.println("Connected to MySQL database!");
            conn.close();
        } catch (Exception ex) {
            // Any exception, such as a refused connection or no suitable driver, ends here, and
            // the request still returns normally.
            System.out.println("NOT ABLE TO CONNECT TO THE DATABASE");
            System.out.println(ex);
            connection = null;
        }


        System.out.println("sys log info 2");

        try {
            Connection conn = null;
            // The second probe uses the configured host with the dbuser account.
            conn = DriverManager.getConnection("jdbc:mysql://" + host + ":3306/NewDB_Schema", "dbuser", "YOUR_DB_PASSWORD");
            System.out.println("Connected to MySQL database!");
            conn.close();
        } catch (Exception ex) {
            System.out.println("NOT ABLE TO CONNECT TO THE DATABASE");
            System.out.println(ex);
            connection = null;
        }

        System.out.println("sys log info 3");
        try {
            Connection conn = null;
            // Same arguments as the second probe, so it normally gives the same outcome.
            conn = DriverManager.getConnection("jdbc:mysql://" + host + ":3306/NewDB_Schema", "dbuser", "YOUR_DB_PASSWORD");
            System.out.println("Connected to MySQL database!");
            conn.close();
        } catch (Exception ex) {
            System.out.println("NOT ABLE TO CONNECT TO THE DATABASE");
            System.out.println(ex);
            connection = null;
        }

        // The connections opened above are only probes; nothing is handed back.
        return connection;
    }



}
