/*
 * Holds the start and end times of the slots for one day; HotelSpaDetailFragment swaps the list
 * whenever the chosen day changes and gives the same holder to its time picker.
 */
package com.zaldelix.handigo.utils;

import java.util.List;

/**
 * The time slots offered for one booking day, read by the time pickers. Times are "HH:mm:ss".
 */
public class DataTimeReserves {

    /**
     * Null until setTimeReserve is first called.
     */
    private List<TimeReserf> timeReserve;

    public List<TimeReserf> getTimeReserve() {
        return timeReserve;
    }

    public void setTimeReserve(List<TimeReserf> timeReserve) {
        this.timeReserve = timeReserve;
    }

    /**
     * One slot; both times are stored exactly as given, with no parsing.
     */
    public static class TimeReserf {

        private String startTime;
        private String endTime;

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }
    }
}
