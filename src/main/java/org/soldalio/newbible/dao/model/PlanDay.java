package org.soldalio.newbible.dao.model;

/**
 * One day of a plan: day 1 is the plan's start date; reading names the Bible chapter to read.
 */
public class PlanDay {

    private long id;
    private int day;
    private String reading;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getReading() {
        return reading;
    }

    public void setReading(String reading) {
        this.reading = reading;
    }
}
