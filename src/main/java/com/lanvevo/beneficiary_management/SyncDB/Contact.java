/*
 * Pairs a name with an int sync status, both set through the setters in the constructor and
 * changeable later; the int matches the type of DbContract's status codes.
 */
package com.lanvevo.beneficiary_management.SyncDB;

public class Contact {
    private String Name;
    private int Sync_status;


    public  Contact(String Name, int Sync_status){
        this.setName(Name);
        this.setSync_status(Sync_status);
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getSync_status() {
        return Sync_status;
    }

    public void setSync_status(int sync_status) {
        Sync_status = sync_status;
    }
}
