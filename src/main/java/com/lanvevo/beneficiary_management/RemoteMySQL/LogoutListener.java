/*
 * Declares one callback, onSessionLogout, for implementers to run when a session logs out.
 */
package com.lanvevo.beneficiary_management.RemoteMySQL;

public interface LogoutListener {
    void onSessionLogout();
}
