package com.ralmebex.model;

public class Account extends BaseModel {

    public String token;

    /**
     * Returns the id held by BaseModel, which stays null when no id was set.
     */
    public String getId() {
        return id;
    }
}
