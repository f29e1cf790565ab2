/*
 * Holds a username and a full name, both fixed when built; SessionHandler fills one from the
 * stored session.
 */
package com.lanvevo.beneficiary_management.RemoteMySQL;

public class User {
    private String username;
    private String fullName;

    public User(String username, String fullName) {
        this.username = username;
        this.fullName = fullName;
    }

    public String getUsername() {
        return username;
    }

    public String getFullName() {
        return fullName;
    }
}
