package com.module.model;

/**
 * Detail of one utility place: its phone numbers, vicinity and position, as for an emergency place.
 */
public class UtilityDetail extends EmergencyDetail {
}
