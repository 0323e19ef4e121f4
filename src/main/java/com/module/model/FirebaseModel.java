/*
 * Requires each subclass to supply a key-value map, and Exclude makes Firebase's class mapping
 * skip that method.
 */
package com.module.model;

import com.google.firebase.database.Exclude;

import java.util.Map;

public abstract class FirebaseModel {

    @Exclude
    public abstract Map<String,Object> toMap();
}
